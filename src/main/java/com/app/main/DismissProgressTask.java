/*
 * Hides the link overlay of the activity behind the task's listener, ignoring any exception the
 * call throws.
 */
package com.app.main;

final class DismissProgressTask implements Runnable {
	final ErrorToastTask task;

	DismissProgressTask(ErrorToastTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			MainDeskActivity.hideLinkOverlay(this.task.listener.activity);
		} catch (Exception e) {
		}
	}
}
