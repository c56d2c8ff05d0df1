package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.OvershootInterpolator;

import com.d.a.am;

/**
 * An expanding circle with an overshoot animation.
 * 
 */

final class ExpandingCircle implements com.d.a.b {
	public ExpandingCircle(ProgressVideoder progressvideoder) {
		owner = progressvideoder;
		radius = 0.0F;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public final void start() {
		// Grows from 0 to half the owner's radius over 700 ms. The overshoot curve briefly carries
		// the radius past that target.
		animator = am.b(0.0F, owner.radius / 2.0F);
		animator.b(700L);
		animator.a(new OvershootInterpolator(2.5F));
		animator.a(this);
		animator.a(new ExpandingCircleUpdater(this));
	}

	public final void draw(final Canvas canvas) {
		// The center uses integer division of the owner's size.
		canvas.drawCircle(owner.getWidth() / 2, owner.getHeight() / 2, radius, paint);
	}

	@Override
	public final void a(com.d.a.a animation) {
	}

	public final void stop() {
		// Calling stop before start throws on the null animator, and the exception is swallowed.
		try {
			animator.a();
		} catch (Exception e) {
		}
	}

	@Override
	public final void b(com.d.a.a animation) {
		// Any failure here, such as a null animator in bubbleProgress, is swallowed. In that case
		// reversed may stay unset.
		try {
			owner.bubbleProgress.sweepAnimator.a();
			owner.bubbleProgress.rotateAnimator.a();
			owner.bubbleProgress.reversed = true;
		}
		catch (Exception e) {
		}
	}

	public final void pause() {
		if (animator != null && animator.e()) {
			animator.b();
		}
	}

	@Override
	public final void c(com.d.a.a animation) {
	}

	public final void reset() {
		radius = 0.0F;
	}

	@Override
	public final void d(com.d.a.a animation) {
	}

	public final boolean isRunning() {
		return animator != null ? animator.d() : false;
	}

	float radius;
	private am animator;
	Paint paint;
	final ProgressVideoder owner;
}
