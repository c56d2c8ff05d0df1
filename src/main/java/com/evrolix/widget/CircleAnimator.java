/*
 * Animates and paints a filled circle at the centre of the owning view. createAnimator builds a
 * ValueAnimator from 0 to half of view.radius, and its CircleUpdateListener copies each frame's
 * value into radius and redraws the view. draw paints only while visible is set, in green when
 * active is true and red when it is false. When the grow run ends, onAnimationEnd stops the view's
 * arcSpinner and zeroes its stroke, cancels and resets innerRing, then plays the same animator in
 * reverse to shrink the circle, and calls the hide callback if one is set.
 */
package com.evrolix.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

final class CircleAnimator implements Animator.AnimatorListener
{
    /**
     * Starts false, so nothing is painted until a caller sets it.
     */
    public boolean visible;
    public boolean active;
    /**
     * Circle radius in pixels, written on every frame by CircleUpdateListener and read by draw.
     */
    float radius;
    private int greenColor;
    private int redColor;
    private Paint paint;
    private ValueAnimator animator;
    final ProgressVideoder view;
    

    public CircleAnimator(ProgressVideoder videoder)
    {
      super();
      view = videoder;
      
        
        radius = 0;
        active = true;
        visible = false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        greenColor = Color.parseColor("#99cc00");
        redColor = Color.parseColor("#cc0000");
       
    }

    /**
     * This must run before start, isRunning or onAnimationEnd, because the animator stays null until then.
     */
    public final void createAnimator()
    {
        // view.radius is read once here, so the end size is fixed until createAnimator runs again;
        // a view.radius of 200 grows the circle to 100.
        animator = ValueAnimator.ofFloat(new float[] { 0.0F, view.radius / 2.0F });
        animator.setDuration(700L);
        // A tension of 5 makes the circle swell past its end size before it settles back.
        animator.setInterpolator(new OvershootInterpolator(5F));
        animator.addListener(this);
        animator.addUpdateListener(new CircleUpdateListener(this));
    }
    
    public final void draw(Canvas canvas)
    {
    	if (visible)
	        {
	            paint.setColor(active ? greenColor : redColor);
	            // The centre uses integer division, so a width of 101 gives an x of 50.
	            canvas.drawCircle(view.getWidth() / 2, view.getHeight() / 2, radius, paint);
	            return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
    }

    public final void start()
    {
        // Any exception from start, including the NullPointerException before createAnimator has
        // run, is swallowed and the call does nothing.
        try
        {
            animator.start();
            return;
        }
        catch (Exception exception)
        {
            return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
    	// collapse the progress arc and the inner ring, then shrink the circle back
    	view.arcSpinner.stopAnimators();
    	ArcSpinner arc = view.arcSpinner;
    	arc.strokeWidth = 0.0F;
    	arc.strokeInset = 0.0F;
    	arc.arcPaint.setStrokeWidth(arc.strokeWidth);
        view.innerRing.cancel();
        view.innerRing.reset();
        // The curve and duration are changed on the same animator, so reverse runs it from the end
        // size back to 0 in 400 ms while speeding up.
        animator.setInterpolator(new AccelerateInterpolator(2.0F));
        animator.setDuration(400L);
        animator.reverse();
        if(view.hideCallback!=null)
        	view.hideCallback.onProgressDone();
    }
    

    @Override
    public final void onAnimationCancel(Animator animation)
    {
    }

    
    public final boolean isRunning(){
    	// Gives false instead of throwing when createAnimator has not run.
    	return animator != null?animator.isRunning() : false;
    }

    public final void stop()
    {
        if (animator != null && animator.isStarted())
            animator.cancel();
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
    }

}
