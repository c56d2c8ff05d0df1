/*
 * Finishes the held PlusOne activity when the animation it listens to ends; other callbacks keep
 * SimpleAnimationListener's behaviour.
 */
package com.app.main;

import android.view.animation.Animation;

import com.alvebex.qwdfgtyy.anim.SimpleAnimationListener;

final class AnimationEndFinisher extends SimpleAnimationListener {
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
