/*
 * Runnable whose run calls updateDesk on the MainDeskActivity it holds.
 */
package com.app.main;

final class MainDeskUpdateRunnable implements Runnable {
	final MainDeskActivity activity;

	MainDeskUpdateRunnable(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateDesk();
	}
}
