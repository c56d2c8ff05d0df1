/*
 * Opens the store page for the configured player package when a question dialog is answered,
 * showing the R.string.mnf toast if that fails.
 */
package com.app.main;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.evrolix.widget.CustomToast;

final class MarketOpener implements QuestionListener {
	final MainDeskActivity activity;

	private MarketOpener(MainDeskActivity activity) {
		super();
		this.activity = activity;
	}

	MarketOpener(MainDeskActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onAnswered(QuestionDialog dialog) {
		// The dialog argument is not read. startActivity throws ActivityNotFoundException when no
		// app handles market: links; the catch turns that, or any failure building the Uri, into
		// the toast.
		try {
			Uri uri = Uri.parse(new StringBuilder("market://details?id=").append(AppPrefs.getPlayerPackage(this.activity.getApplicationContext())).toString());
			Intent intent = new Intent("android.intent.action.VIEW").setData(uri);
			this.activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.makeText(this.activity.getBaseContext(), R.string.mnf, Toast.LENGTH_SHORT).show();
		}
	}
}
