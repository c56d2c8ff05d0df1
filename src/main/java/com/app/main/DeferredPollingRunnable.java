/*
 * Self-rescheduling poller: each run refreshes the activity's status and posts itself again on the
 * activity's handler 20,000 ms (20 s) later; setting stopped to true ends the chain at the next
 * run.
 */
package com.app.main;

final class DeferredPollingRunnable implements Runnable {
	public boolean stopped;
	final MainDeskActivity activity;

	private DeferredPollingRunnable(MainDeskActivity activity) {
		this.activity = activity;
		stopped = false;
	}

	DeferredPollingRunnable(MainDeskActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		if (!stopped) {
			activity.refreshStatus();
			activity.handler.postDelayed(this, 20000l);
		}
	}
}
