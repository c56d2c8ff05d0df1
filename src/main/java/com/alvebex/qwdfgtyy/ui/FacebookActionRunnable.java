package com.alvebex.qwdfgtyy.ui;

final class FacebookActionRunnable implements Runnable {

	final FacebookShareDialog fragment;

	private final int action;

	FacebookActionRunnable(FacebookShareDialog fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void run() {
		try {
			// Action 0 opens the Facebook page, and any other value shares on Facebook. Exceptions are
			// printed and dropped.
			if (this.action == 0) {
				this.fragment.openFacebookPage();
			} else {
				this.fragment.shareOnFacebook();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
