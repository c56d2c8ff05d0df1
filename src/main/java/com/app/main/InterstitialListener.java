/*
 * Implements c with an empty b(). Its a() calls b() on the activity's interstitial when that
 * interstitial exists and its a() returns true, and then resets an integer preference to 0.
 */
package com.app.main;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.ads.c;

final class InterstitialListener implements c {
	final MainDeskActivity activity;

	InterstitialListener(MainDeskActivity activity) {
		this.activity = activity;
	}

	public final void b() {
	}

	public final void a() {
		try {
			if (activity.getInterstitial() != null && activity.getInterstitial().a()) {
				activity.getInterstitial().b();
				Context appContext = activity.getApplicationContext();
				// The preference reset has its own try, so a failed write is printed without
				// skipping anything else.
				try {
					PreferenceManager.getDefaultSharedPreferences(appContext).edit().putInt("videoder.kcfiad118", 0).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
