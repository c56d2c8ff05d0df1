/*
 * Answers a confirmation dialog by starting a download. It sets a boolean preference flag, hands
 * the dialog's context object to YTFDService as an intent extra, tells the activity the download
 * began and then dismisses the activity's dialog.
 */
package com.app.main;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.app.main.downloader.YTFDService;
import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;

final class AudioDownloadStartCallback implements QuestionListener {
	final MainDeskActivity activity;

	AudioDownloadStartCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnswered(final QuestionDialog dialog) {
		try {
			Context appContext = activity.getApplicationContext();
			// The preference write has its own try, so a failed commit is printed and the download
			// still starts.
			try {
				PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("videoder.khhsadisc130", true).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent downloadIntent = new Intent(activity.getBaseContext(), YTFDService.class);
			// The dialog's contextObject must be a ProgressUpdate; any other type makes the cast
			// throw, the outer catch prints it, and no service is started.
			downloadIntent.putExtra("videoder.ytds.extrajob", (ProgressUpdate) dialog.contextObject);
			activity.startService(downloadIntent);
			activity.onDownloadStarted();
			if (activity.dialog != null)
				activity.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
