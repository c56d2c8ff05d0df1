/*
 * Runnable that, when run, resets the flip view of the ActivityHelp instance it was built with.
 */
package com.app.main;

final class ActivityHelpRunnable implements Runnable {
	final ActivityHelp activity;

	ActivityHelpRunnable(ActivityHelp activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.flipView.reset();
	}
}
