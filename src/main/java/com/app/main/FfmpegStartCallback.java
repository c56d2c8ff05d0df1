/*
 * Answers a dialog by dismissing the activity's dialog while it is still shown, then starting
 * FfmpegDownloadService.
 */
package com.app.main;

import android.content.Intent;

import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;
import com.evrolix.ffmpeg.FfmpegDownloadService;

final class FfmpegStartCallback implements QuestionListener {
	final MainDeskActivity activity;

	FfmpegStartCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnswered(final QuestionDialog dialog) {
		try {
			// Dismissal is skipped while the activity is finishing, or when the dialog is null or
			// not added. The service starts in every one of these cases, and any exception is only
			// printed.
			if (!activity.isFinishing() && activity.dialog != null && activity.dialog.isAdded())
				activity.dialog.dismiss();

			Intent ffmpegDownloadIntent = new Intent(activity.getBaseContext(), FfmpegDownloadService.class);
			activity.startService(ffmpegDownloadIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
