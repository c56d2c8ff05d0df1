/*
 * Animator listener that sets the activity's overlay to View.GONE once the animation ends, so the
 * overlay takes no layout space and gets no touches.
 */
package com.app.main;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideViewAdapter extends AnimatorListenerAdapter {
	final MainDeskActivity activity;

	HideViewAdapter(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		activity.overlay.setVisibility(View.GONE);
	}
}
