package com.alvebex.qwdfgtyy.ui;

final class DetailActionRunnable implements Runnable {

	final FacebookShareDialog fragment;

	private final int action;

	DetailActionRunnable(FacebookShareDialog fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			// Action 0 runs access$1900, and any other value runs access$2000. Exceptions are
			// printed and dropped.
			if (this.action == 0) {
				FacebookShareDialog.access$1900(this.fragment);
			} else {
				FacebookShareDialog.access$2000(this.fragment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
