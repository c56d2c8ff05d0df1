package com.app.main;

import android.view.View;

import com.d.a.a;
import com.d.a.c;

final class HideViewAdapter extends c {
	final MainDeskActivity activity;

	HideViewAdapter(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void b(a animator) {
		// GONE rather than INVISIBLE, so the overlay no longer takes layout space.
		activity.overlay.setVisibility(View.GONE);
	}
}
