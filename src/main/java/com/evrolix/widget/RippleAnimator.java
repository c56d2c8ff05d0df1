/*
 * Holds a ripple's radius and paint; one animator grows the radius and another fades the paint
 * alpha. createAnimators reads the paint alpha and the owner's measured size, so the color and the
 * layout must be in place first. startExpand and startFade do nothing until createAnimators has
 * run. When the fade ends, its listener sets the radius back to 0.
 */
package com.evrolix.widget;

import android.graphics.Paint;

import com.nineoldandroids.animation.ValueAnimator;

final class RippleAnimator {
    public RippleAnimator(OpenUp openup) {
        owner = openup;
        radius = 0.0F;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void createAnimators() {
        // The end radius is the larger measured side: a 300 by 500 view grows to 500.
        expandAnimator = ValueAnimator.ofFloat(0.0F, owner.getMeasuredWidth() <= owner.getMeasuredHeight() ? owner.getMeasuredHeight() : owner.getMeasuredWidth());
        expandAnimator.setDuration(350L);
        expandAnimator.addUpdateListener(new RippleRadiusUpdater(this));
        fadeAnimator = ValueAnimator.ofInt(new int[] {
            paint.getAlpha(), 0
        });
        fadeAnimator.setDuration(400L);
        fadeAnimator.addUpdateListener(new RippleAlphaUpdater(this));
        fadeAnimator.addListener(new RippleAnimatorListener(this));
    }

    public final void startExpand() {
        if (expandAnimator != null)
            expandAnimator.start();
    }

    public final void startFade() {
        if (fadeAnimator != null)
            fadeAnimator.start();
    }

    /**
     * False until createAnimators has run.
     */
    public final boolean isExpanding() {
        return expandAnimator != null && expandAnimator.isRunning();
    }

    private ValueAnimator expandAnimator;
    private ValueAnimator fadeAnimator;
    public Paint paint;
    public float radius;
    final OpenUp owner;
}
