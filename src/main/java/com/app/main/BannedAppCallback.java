/*
 * Config callback that reacts only to a banned-version notice, by showing a long toast and
 * finishing the activity; promotion and minimum-version notices are ignored.
 */
package com.app.main;

import android.widget.Toast;

import com.alvebex.qwdfgtyy.config.ConfigCallback;
import com.alvebex.qwdfgtyy.config.PromotionInfo;
import com.evrolix.widget.CustomToast;

final class BannedAppCallback implements ConfigCallback {
	final MainDeskActivity activity;

	BannedAppCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPromotionReceived(PromotionInfo pInfo) {

	}

	@Override
	public final void onMinVersionRequired(int minVer) {
	}

	@Override
	public final void onBannedVersion() {
		CustomToast.makeText(activity.getBaseContext(), "Banned App Version", Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
