/*
 * Config callback that acts on all three notices. A promotion is shown once enough downloads are
 * recorded, a minimum version is passed to the activity, and a banned version closes the activity
 * after a long toast.
 */
package com.app.main;

import android.widget.Toast;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.ConfigCallback;
import com.alvebex.qwdfgtyy.config.PromotionInfo;
import com.evrolix.widget.CustomToast;

final class VersionCheckCallback implements ConfigCallback {
	final MainDeskActivity activity;

	VersionCheckCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPromotionReceived(PromotionInfo pInfo) {
		// The stored download count must reach 8: a count of 7 ignores the promotion, while 8 or
		// more shows it.
		if (AppPrefs.getDownloadCount(activity.getApplicationContext()) >= 8) {
			activity.showPromotion(pInfo);
		}
	}

	@Override
	public final void onMinVersionRequired(int minVer) {
		activity.showMinVersion(minVer);
	}

	@Override
	public final void onBannedVersion() {
		CustomToast.makeText(activity.getBaseContext(), "Banned App Version", Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
