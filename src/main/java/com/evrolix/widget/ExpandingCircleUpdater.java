/*
 * Copies each animated value into the expanding circle's radius, then invalidates the circle's
 * owning view so it redraws at the new size.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ExpandingCircleUpdater implements AnimatorUpdateListener {
    final ExpandingCircle owner;

    ExpandingCircleUpdater(ExpandingCircle expandingcircle) {
        owner = expandingcircle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        owner.radius = ((Float) animator.getAnimatedValue()).floatValue();
        owner.owner.invalidate();
    }
}
