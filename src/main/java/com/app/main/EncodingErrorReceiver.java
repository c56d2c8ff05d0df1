/*
 * Broadcast receiver that reports the ffmpeg encoding service's last error through
 * MainDeskActivity.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrolix.ffmpeg.FfmpegEncodingService;

final class EncodingErrorReceiver extends BroadcastReceiver {
	final MainDeskActivity activity;

	private EncodingErrorReceiver(MainDeskActivity activity) {
		super();
		this.activity = activity;
	}

	EncodingErrorReceiver(MainDeskActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The error comes from a static field, not the intent, so each broadcast reports the
		// latest one; nothing happens while it is null.
		if (FfmpegEncodingService.lastError != null) MainDeskActivity.showEncodingError(this.activity, FfmpegEncodingService.lastError);
	}
}
