/*
 * Starts a download once the user confirms. A boolean preference flag is set, the dialog's
 * ProgressUpdate is handed to YTFDService, the activity is told the download began and its dialog
 * is dismissed.
 */
package com.app.main;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.app.main.downloader.YTFDService;
import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;

/**
 * Same flow as AudioDownloadStartCallback, differing only in the preference key it sets.
 */
final class MergeDownloadStartCallback implements QuestionListener {
	final MainDeskActivity activity;

	MergeDownloadStartCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnswered(final QuestionDialog dialog) {
		try {
			Context appContext = activity.getApplicationContext();
			// The flag write is wrapped on its own, so a failed commit is printed and the download
			// still starts.
			try {
				PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("videoder.khssd132", true).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent downloadIntent = new Intent(activity.getBaseContext(), YTFDService.class);
			// A context object that is not a ProgressUpdate throws on the cast; the outer catch
			// prints it, and no later step in the block runs.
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
