package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * The rotating arc loading spinner.
 * 
 */

final class ArcSpinner implements AnimatorUpdateListener, Animator.AnimatorListener {
	public ArcSpinner(ProgressVideoder progressvideoder) {
		owner = progressvideoder;
		startAngle = 0.0F;
		sweepAngle = 0.0F;
		rotation = 0.0F;
		startAngle = 0.0F;
		sweepAngle = 0.0F;
		arcPaint = new Paint();
		arcPaint.setDither(true);
		arcPaint.setAntiAlias(true);
		arcBounds = null;
	}

	/**
	 * Creates the sweep animator, which also drives this spinner as listener, and the endless rotation animator.
	 */
	void initAnimators() {
		// Runs 0 to 360 over 800 ms on a decelerating curve. This object receives both the value
		// updates and the lifecycle callbacks.
		sweepAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
		sweepAnimator.setDuration(800L);
		sweepAnimator.setStartDelay(100L);
		DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0F);
		sweepAnimator.setInterpolator(decelerateInterpolator);
		sweepAnimator.addUpdateListener(this);
		sweepAnimator.addListener(this);
		rotateAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
		rotateAnimator.setDuration(4000L);
		rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimator.setInterpolator(linearInterpolator);
		rotateAnimator.addUpdateListener(new ArcRotationUpdater(this));
	}

	public final void stopAnimators() {
		// Each animator is nulled after stopping, so isAnimating turns false and a repeat call
		// does nothing.
		if (sweepAnimator != null) {
			sweepAnimator.cancel();
			sweepAnimator.removeAllListeners();
			sweepAnimator = null;
		}
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
			rotateAnimator.removeAllListeners();
			rotateAnimator = null;
		}
	}

	public final void draw(Canvas canvas) {
		// Computed once, on the first draw, so later size changes are not picked up. The half-side
		// is radius / 2 - strokeInset: radius 100 and strokeInset 5 give a 90 px square.
		if (arcBounds == null) {
			arcBounds = new RectF(owner.getWidth() / 2 - (owner.radius / 2.0F - owner.arcSpinner.strokeInset), owner.getHeight() / 2 - (owner.radius / 2.0F - owner.arcSpinner.strokeInset), owner.getWidth() / 2 + (owner.radius / 2.0F - owner.arcSpinner.strokeInset), owner.getHeight() / 2 + (owner.radius / 2.0F - owner.arcSpinner.strokeInset));
		}
		// Exactly 0 skips drawing; any other value draws.
		if (strokeWidth != 0.0F) {
			// The canvas is not restored here, so later drawing on it stays rotated unless the
			// caller saves and restores.
			canvas.rotate(rotation, owner.getWidth() / 2F, owner.getHeight() / 2F);
			// Hides slivers under 2 degrees in the forward phase.
			if (sweepAngle < 2.0F && !reversed) {
				sweepAngle = 0.0F;
			}
			canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// In the forward phase the start follows f while the sweep is 360 - f, so f = 90 draws
		// from 90 spanning 270. In the reversed phase only the sweep changes.
		float f = ((Float) animator.getAnimatedValue()).floatValue();
		if (reversed) {
			sweepAngle = f;
		}
		else {
			sweepAngle = 360F - f;
			startAngle = f;
		}
		owner.invalidate();
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Flips the phase before the sweep animator's start call, so the next updates take the other
		// branch.
		reversed = !reversed;
		sweepAnimator.start();
	}

	public final boolean isAnimating() {
		// && binds tighter than ||, so this is true if either animator exists and reports isRunning().
		return sweepAnimator != null && sweepAnimator.isRunning() || rotateAnimator != null && rotateAnimator.isRunning();
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		reversed = !reversed;
	}

	ValueAnimator sweepAnimator;
	ValueAnimator rotateAnimator;
	public float strokeWidth;
	public float startAngle;
	public float sweepAngle;
	public float rotation;
	public float strokeInset;
	public Paint arcPaint;
	public RectF arcBounds;
	final ProgressVideoder owner;
	boolean reversed;

}
