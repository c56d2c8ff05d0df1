/*
 * Dismiss listener that saves the intro preference as the inverse of the don't-show-again choice,
 * so ticking that box turns the intro off.
 */
package com.app.main;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.ui.DismissListener;

final class DeskSettingListener implements DismissListener {
	final MainDeskActivity activity;

	DeskSettingListener(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(boolean dontShowAgain) {
		AppPrefs.setShowIntro(activity.getApplicationContext(), !dontShowAgain);
	}
}
