/*
 * Turns MediaPlayer buffering info events into the preview activity's loading state.
 */
package com.app.main;

import android.media.MediaPlayer;

final class PreviewInfoListener implements MediaPlayer.OnInfoListener {
	final PreviewActivity activity;

	PreviewInfoListener(PreviewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onInfo(MediaPlayer player, int what, int extra) {
		// 701 / 702: buffering started / ended
		if (what == 701) {
			PreviewActivity.updateLoading(this.activity, true);
		} else if (what == 702) {
			PreviewActivity.updateLoading(this.activity, false);
		}
		// Returning false reports the event as not handled; codes other than 701 and 702 are
		// ignored.
		return false;
	}
}
