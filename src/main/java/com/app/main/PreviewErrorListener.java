package com.app.main;

import android.widget.Toast;

import com.evrolix.widget.CustomToast;
import com.evrolix.widget.ProgressListener;

/**
 * onProgressDone shows the R.string.er toast and then calls scheduleFinish on the activity.
 */
final class PreviewErrorListener implements ProgressListener {
	final PreviewActivity activity;

	PreviewErrorListener(PreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressDone() {
		CustomToast.makeText(this.activity.getBaseContext(), R.string.er, Toast.LENGTH_SHORT).show();
		PreviewActivity.scheduleFinish(this.activity);
	}
}
