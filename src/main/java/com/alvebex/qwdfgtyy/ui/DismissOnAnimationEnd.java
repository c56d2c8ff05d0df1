/*
 * Listens to an animation and dismisses the held share dialog when that animation ends, leaving
 * other events to the base listener.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.animation.Animation;

import com.alvebex.qwdfgtyy.anim.SimpleAnimationListener;

final class DismissOnAnimationEnd extends SimpleAnimationListener {

	final FacebookShareDialog fragment;

	DismissOnAnimationEnd(FacebookShareDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.fragment.dismiss();
	}

}
