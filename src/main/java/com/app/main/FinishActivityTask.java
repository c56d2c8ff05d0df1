/*
 * Runnable that finishes the held PreviewActivity whenever it runs.
 */
package com.app.main;

final class FinishActivityTask implements Runnable {
	final PreviewActivity activity;

	FinishActivityTask(PreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.finish();
	}
}
