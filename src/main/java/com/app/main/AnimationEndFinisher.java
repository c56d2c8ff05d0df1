package com.app.main;

import android.view.animation.Animation;

import com.alvebex.qwdfgtyy.ui.AnimationEndListener;

/**
 * Finishes the PlusOne activity when the animation it is attached to ends.
 */
final class AnimationEndFinisher extends AnimationEndListener {
	final PlusOne activity;

	AnimationEndFinisher(PlusOne activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.finish();
	}
}
