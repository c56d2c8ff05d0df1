/*
 * Answers a dialog by opening PreviewActivity, passing the dialog's context object as a String
 * extra.
 */
package com.app.main;

import android.content.Intent;

import com.alvebex.qwdfgtyy.ui.QuestionDialog;
import com.alvebex.qwdfgtyy.ui.QuestionListener;

final class PreviewLaunchCallback implements QuestionListener {
	final MainDeskActivity activity;

	PreviewLaunchCallback(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnswered(final QuestionDialog dialog) {
		Intent intent = new Intent(activity.getBaseContext(), PreviewActivity.class);
		// The context object must be a String or null; any other type makes the cast throw, and
		// the exception leaves onAnswered uncaught.
		intent.putExtra("com.alvebex.qwdfgtyy.edlllds", (String) dialog.contextObject);
		activity.startActivity(intent);
	}
}
