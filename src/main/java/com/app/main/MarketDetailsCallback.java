/*
 * Answers a dialog by opening the market details page for the package named in the dialog's
 * PromotionInfo, and shows a short error toast if that fails.
 */
package com.app.main;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alvebex.qwdfgtyy.config.PromotionInfo;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.evrolix.widget.CustomToast;

final class MarketDetailsCallback implements QuestionListener {
	final MainDeskActivity activity;

	private MarketDetailsCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	MarketDetailsCallback(MainDeskActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onAnswered(QuestionDialog dialog) {
		try {
			// The package name is appended to the id query as is. A context object that is not a
			// PromotionInfo throws on the cast and lands in the catch.
			Intent marketIntent = new Intent("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + ((PromotionInfo) dialog.contextObject).packageName));
			activity.startActivity(marketIntent);
		} catch (Exception me) {
			me.printStackTrace();
			CustomToast.makeText(activity.getBaseContext(), R.string.mnf, Toast.LENGTH_SHORT).show();
		}
	}
}
