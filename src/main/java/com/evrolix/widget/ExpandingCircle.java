package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * An expanding circle with an overshoot animation.
 * 
 */

final class ExpandingCircle implements Animator.AnimatorListener {
	public ExpandingCircle(ProgressVideoder progressvideoder) {
		owner = progressvideoder;
		radius = 0.0F;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public final void createAnimator() {
		// Grows from 0 to half the owner's radius over 700 ms. The overshoot curve briefly carries
		// the radius past that target.
		animator = ValueAnimator.ofFloat(0.0F, owner.radius / 2.0F);
		animator.setDuration(700L);
		animator.setInterpolator(new OvershootInterpolator(2.5F));
		animator.addListener(this);
		animator.addUpdateListener(new ExpandingCircleUpdater(this));
	}

	public final void draw(final Canvas canvas) {
		// The center uses integer division of the owner's size.
		canvas.drawCircle(owner.getWidth() / 2, owner.getHeight() / 2, radius, paint);
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	public final void startAnimation() {
		// Calling startAnimation before createAnimator throws on the null animator, and the exception is swallowed.
		try {
			animator.start();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Any failure here, such as a null animator in arcSpinner, is swallowed. In that case
		// reversed may stay unset.
		try {
			owner.arcSpinner.sweepAnimator.start();
			owner.arcSpinner.rotateAnimator.start();
			owner.arcSpinner.reversed = true;
		}
		catch (Exception e) {
		}
	}

	public final void cancel() {
		if (animator != null && animator.isStarted()) {
			animator.cancel();
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	public final void reset() {
		radius = 0.0F;
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	public final boolean isRunning() {
		return animator != null ? animator.isRunning() : false;
	}

	float radius;
	private ValueAnimator animator;
	Paint paint;
	final ProgressVideoder owner;
}
