/*
 * Shows a toast for the error DownloadResultHandler stored, then, 700 ms later on the same
 * handler, hides the link overlay through DismissProgressTask.
 */
package com.app.main;

import android.widget.Toast;

import com.evrolix.widget.CustomToast;
import com.evrolix.youtube.download.ErrorType;

final class ErrorToastTask implements Runnable {
	final DownloadResultHandler listener;

	ErrorToastTask(DownloadResultHandler listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		// A null error or error type throws here, before any toast or hide is scheduled. Each
		// branch tests equality against one type; a type not listed shows no toast, yet the
		// overlay is still hidden afterwards.
		if (this.listener.error.getErrorType().equals(ErrorType.NoInternet)) {
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.nn, Toast.LENGTH_SHORT).show();
		} else if (this.listener.error.getErrorType().equals(ErrorType.NoResults)) {
			DownloadResultHandler.showNoResultsToast(this.listener);
		} else if (this.listener.error.getErrorType().equals(ErrorType.AgeRestrictionError)) {
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.arf, Toast.LENGTH_SHORT).show();
		} else if (this.listener.error.getErrorType().equals(ErrorType.EncryptedStream)) {
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.esf, Toast.LENGTH_SHORT).show();
		} else if (this.listener.error.getErrorType().equals(ErrorType.NotAValidYoutubeLink)) {
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.nvyl, Toast.LENGTH_SHORT).show();
		} else if (this.listener.error.getErrorType().equals(ErrorType.RhinoError)) {
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.sae, Toast.LENGTH_SHORT).show();
		} else if (this.listener.error.getErrorType().equals(ErrorType.UnknownError)) {
			// UnknownError shows the same R.string.uyle message that NoResults gets through
			// showNoResultsToast.
			CustomToast.makeText(this.listener.activity.getBaseContext(), R.string.uyle, Toast.LENGTH_SHORT).show();
		}
		// The delay is in milliseconds.
		this.listener.activity.handler.postDelayed(new DismissProgressTask(this), 700L);
	}
}
