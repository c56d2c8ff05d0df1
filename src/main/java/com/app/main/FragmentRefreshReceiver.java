/*
 * Broadcast receiver that asks MainDeskActivity's downloads list to reload.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvebex.qwdfgtyy.ui.DownloadsFragment;

/**
 * Reloads whatever fragmentAt returns for 1 on every broadcast it receives.
 */
final class FragmentRefreshReceiver extends BroadcastReceiver {
	final MainDeskActivity activity;

	private FragmentRefreshReceiver(MainDeskActivity activity) {
		super();
		this.activity = activity;
	}

	FragmentRefreshReceiver(MainDeskActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null result or a fragment of another type throws inside this try; the exception is
		// printed and the broadcast has no effect.
		try {
		 ((DownloadsFragment)MainDeskActivity.fragmentAt(activity, 1)).reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
