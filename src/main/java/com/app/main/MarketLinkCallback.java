/*
 * Opens the market details page for the target package stored in AppPrefs rather than one taken
 * from the dialog, so the dialog's context object is not used.
 */
package com.app.main;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.evrolix.widget.CustomToast;

final class MarketLinkCallback implements QuestionListener {
	final MainDeskActivity activity;

	private MarketLinkCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	MarketLinkCallback(MainDeskActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onAnswered(QuestionDialog dialog) {
		try {
			// The package name is read when the dialog is answered, so a changed stored target
			// takes effect on the next answer.
			Intent marketIntent = new Intent("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + AppPrefs.getTargetPackage(activity.getApplicationContext())));
			activity.startActivity(marketIntent);
		} catch (Exception me) {
			me.printStackTrace();
			CustomToast.makeText(activity.getBaseContext(), R.string.mnf, Toast.LENGTH_SHORT).show();
		}
	}
}
