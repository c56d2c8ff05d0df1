package com.alvebex.qwdfgtyy.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.d.a.ai;
import com.d.a.s;

/**
 * Slide in bottom animation for list view.
 * 
 */
public final class SlideInAnimationAdapter extends com.a.a.a.c {
	private final long initialDelay = 150L;
	private final long duration = 350L;
	/**
	 * Public so callers can turn off the tilt; it is read on every b call.
	 */
	public boolean rotate = true;

	public SlideInAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	protected final com.d.a.a b(View itemAnimation) {
		// Each row starts 500 below its place and slides up to 0. With rotate set, it also tilts
		// from 45 to 0 degrees.
		ai translationY = ai.a(
				"translationY", new float[] { 500, 0 });
		if (rotate) {
			ai rotationX = ai.a(
					"rotationX", new float[] { 45, 0 });
			return s.a(
					itemAnimation, new ai[] { translationY,
					rotationX });
		} else {
			return s.a(itemAnimation, new ai[] { translationY });
		}
	}

	@Override
	protected final long d() {
		return initialDelay;
	}

	@Override
	protected final long e() {
		return duration;
	}
}
