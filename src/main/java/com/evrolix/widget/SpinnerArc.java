package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.d.a.am;
import com.d.a.at;

/**
 * An arc that grows and shrinks while rotating, where reverse decides which way the sweep moves.
 */
final class SpinnerArc
    implements at, com.d.a.b
{
    am rotateAnimator;
    public float rotation;
    public float startAngle;
    public float sweepAngle;
    public Paint paint;
    public RectF bounds;
    public float inset;
    public float alpha;
    am sweepAnimator;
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
        sweepAnimator = am.b(0.0F, 360.0F);
        sweepAnimator.b(800L);
        sweepAnimator.c(100L);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0F);
        sweepAnimator.a(interpolator);
        sweepAnimator.a((at) this);
        sweepAnimator.a((com.d.a.b) this);
        rotateAnimator = am.b(0.0F, 360.0F);
        rotateAnimator.a(-1);
        rotateAnimator.b(4000L);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimator.a(linearInterpolator);
        rotateAnimator.a(new SpinnerUpdateListener(this));
    }

    public final void cancelAnimators()
    {
        // Each animator is nulled after stopping, so a second call does nothing and initAnimators
        // must run again before reuse.
        if (sweepAnimator != null)
        {
            sweepAnimator.b();
            sweepAnimator.f();
            sweepAnimator = null;
        }
        if (rotateAnimator != null)
        {
            rotateAnimator.b();
            rotateAnimator.f();
            rotateAnimator = null;
        }
    }

    public final void draw(Canvas canvas)
    {
    	// The bounds are built once at the first draw, so later changes to size or inset are
    	// ignored. With radius 100 and inset 10 on a 200x200 view, the square runs from 60 to 140.
    	if (bounds == null)
	        {
	            bounds = new RectF(view.getWidth() / 2 - (view.radius / 2.0F - inset), view.getHeight() / 2 - (view.radius / 2.0F - inset),
	          		  view.getWidth() / 2 + (view.radius / 2.0F - inset), view.getHeight() / 2 + (view.radius / 2.0F - inset));
	        }
		// With alpha at 0 nothing is drawn and the canvas is not rotated.
		if(alpha != 0.0F)
	        {
	            canvas.rotate(rotation, view.getWidth() / 2F, view.getHeight() / 2F);
	            // While not reversed, a sweep under 2 degrees is dropped, so the shrinking arc
	            // vanishes.
	            if (sweepAngle < 2.0F && !reverse)
	                sweepAngle = 0.0F;
	            canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
	        }
    }

    @Override
    public final void a(com.d.a.a animation)
    {
    }

    @Override
    public final void a(am animation)
    {
        // In reverse the sweep grows from a fixed start. Otherwise the start follows f while the
        // sweep shrinks, so f = 300 gives start 300 and sweep 60.
        float f = ((Float)animation.k()).floatValue();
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
    public final void b(com.d.a.a animation)
    {
        boolean flag;
        if (!reverse)
            flag = true;
        else
            flag = false;
        // This flips the direction and calls a() on sweepAnimator again, so growing and shrinking
        // alternate.
        reverse = flag;
        sweepAnimator.a();
    }

    @Override
    public final void c(com.d.a.a animation)
    {
    }

    @Override
    public final void d(com.d.a.a animation)
    {
        boolean flag;
        if (!reverse)
            flag = true;
        else
            flag = false;
        // d also flips reverse.
        reverse = flag;
    }

}
