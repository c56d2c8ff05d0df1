/*
 * Applies job progress broadcasts to the downloads list held by MainDeskActivity.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.ui.DownloadsFragment;

final class ProgressBroadcastReceiver extends BroadcastReceiver {
	ProgressUpdate progressUpdate;
	final MainDeskActivity activity;

	private ProgressBroadcastReceiver(MainDeskActivity activity) {
		super();
		this.activity = activity;
	}

	ProgressBroadcastReceiver(MainDeskActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Same extra key the service intents carry; broadcasts without it are ignored.
		this.progressUpdate = intent.getParcelableExtra("videoder.ytds.extrajob");
		if (this.progressUpdate != null) {
			DownloadsFragment dlsf = ((DownloadsFragment) MainDeskActivity.fragmentAt(this.activity, 1));
			// With the fragment absent or not added, the update is dropped, not queued.
			if (dlsf != null && dlsf.isAdded()) {
				dlsf.addOrUpdateItem(this.progressUpdate, true);
				// The flag defaults to false; when set, the list also reloads and scrolls to this
				// item.
				if (intent.getBooleanExtra("videoder.efsaawswsd", false)) {
					dlsf.reload();
					dlsf.scrollToItem(this.progressUpdate);
				}
			}
		}
	}
}
