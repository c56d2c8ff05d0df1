/*
 * Wraps another adapter and animates each item in by sliding it up, optionally tilted, with the
 * delay and duration given here to the base animation adapter.
 */
package com.alvebex.qwdfgtyy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.SingleAnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * Slide in bottom animation for list view.
 * 
 */
public final class SlideInAnimationAdapter extends SingleAnimationAdapter {
	/**
	 * A 150 ms delay and a 350 ms run, returned through the two getters below.
	 */
	private final long initialDelay = 150L;
	private final long duration = 350L;
	/**
	 * Public so callers can turn off the tilt; it is read on every getAnimator call.
	 */
	public boolean rotate = true;

	public SlideInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected final Animator getAnimator(ViewGroup parent, View itemAnimation) {
		// Each item starts 500 pixels below its place and moves up to 0.
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"translationY", new float[] { 500, 0 });
		// With rotate set, the same animator also tilts the item from 45 degrees about the X axis
		// down to flat.
		if (rotate) {
			PropertyValuesHolder rotationX = PropertyValuesHolder.ofFloat(
					"rotationX", new float[] { 45, 0 });
			return ObjectAnimator.ofPropertyValuesHolder(
					itemAnimation, new PropertyValuesHolder[] { translationY,
					rotationX });
		} else {
			return ObjectAnimator.ofPropertyValuesHolder(itemAnimation, new PropertyValuesHolder[] { translationY });
		}
	}

	@Override
	protected final long getAnimationDelayMillis() {
		return initialDelay;
	}

	@Override
	protected final long getAnimationDurationMillis() {
		return duration;
	}
}
