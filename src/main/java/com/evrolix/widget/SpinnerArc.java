/*
 * Draws an arc in a square centred in the owning view, driven by two animators that initAnimators
 * builds. Through onAnimationUpdate, the sweep animator either grows sweepAngle or moves
 * startAngle forward while the sweep shrinks. An endless rotation animator has
 * SpinnerUpdateListener write its angle into rotation. Each time the sweep animator ends, reverse
 * flips and the sweep starts again, until cancelAnimators cancels both animators, removes their
 * listeners and sets them to null. draw rotates the canvas by rotation and paints the arc only
 * while strokeWidth is not zero.
 */
package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class SpinnerArc
    implements AnimatorUpdateListener, Animator.AnimatorListener
{
    ValueAnimator rotateAnimator;
    public float rotation;
    public float startAngle;
    public float sweepAngle;
    public Paint paint;
    /**
     * Built on the first draw from the view size, view.radius and inset, then kept. Setting it
     * back to null makes the next draw build it again.
     */
    public RectF bounds;
    public float inset;
    public float strokeWidth;
    ValueAnimator sweepAnimator;
    /**
     * When true the arc grows from startAngle; when false its start moves forward and the arc
     * shrinks.
     */
    boolean reverse;
    final ProgressVideoderSimple view;
    public SpinnerArc(ProgressVideoderSimple videoderSimple)
    {
      super();
      view = videoderSimple;
        
        rotation = 0.0F;
        startAngle = 0.0F;
        sweepAngle = 0.0F;
        startAngle = 0.0F;
        sweepAngle = 0.0F;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        bounds = null;
    }

    // the sweep animator grows and shrinks the arc, the rotate animator spins it endlessly
    final void initAnimators()
    {
        // Each run goes from 0 to 360 degrees in 800 ms, after a 100 ms delay.
        sweepAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
        sweepAnimator.setDuration(800L);
        sweepAnimator.setStartDelay(100L);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0F);
        sweepAnimator.setInterpolator(interpolator);
        sweepAnimator.addUpdateListener(this);
        sweepAnimator.addListener(this);
        rotateAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(4000L);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimator.setInterpolator(linearInterpolator);
        rotateAnimator.addUpdateListener(new SpinnerUpdateListener(this));
    }

    public final void cancelAnimators()
    {
        if (sweepAnimator != null)
        {
            sweepAnimator.cancel();
            sweepAnimator.removeAllListeners();
            sweepAnimator = null;
        }
        if (rotateAnimator != null)
        {
            rotateAnimator.cancel();
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }
    }

    public final void draw(Canvas canvas)
    {
    	if (bounds == null)
	        {
	            // The half-side is view.radius / 2 - inset. For a 200 by 200 view with view.radius
	            // 160 and inset 10 that is 70, so the bounds run from 30 to 170 on both axes.
	            bounds = new RectF(view.getWidth() / 2 - (view.radius / 2.0F - inset), view.getHeight() / 2 - (view.radius / 2.0F - inset),
	          		  view.getWidth() / 2 + (view.radius / 2.0F - inset), view.getHeight() / 2 + (view.radius / 2.0F - inset));
	        }
		// With strokeWidth at 0 nothing is drawn and the canvas is not rotated.
		if(strokeWidth != 0.0F)
	        {
	            // Turns the canvas about the view centre, so the whole arc spins by the current
	            // rotation.
	            canvas.rotate(rotation, view.getWidth() / 2F, view.getHeight() / 2F);
	            // While the arc shrinks, a sweep under 2 degrees, such as 1.5, is drawn as 0.
	            if (sweepAngle < 2.0F && !reverse)
	                sweepAngle = 0.0F;
	            canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
	        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // In the shrinking phase a value of 90 gives startAngle 90 and sweepAngle 270, and 360
        // leaves a sweep of 0. In the growing phase the sweep equals the value.
        float f = ((Float)animation.getAnimatedValue()).floatValue();
        if (reverse)
        {
            sweepAngle = f;
        } else
        {
            sweepAngle = 360F - f;
            startAngle = f;
        }
        view.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        boolean flag;
        if (!reverse)
            flag = true;
        else
            flag = false;
        // This flips the direction and calls start() on sweepAnimator again, so growing and shrinking
        // alternate.
        reverse = flag;
        sweepAnimator.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
        boolean flag;
        if (!reverse)
            flag = true;
        else
            flag = false;
        // A repeat also flips reverse.
        reverse = flag;
    }

}
