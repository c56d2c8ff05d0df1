/*
 * Copies each value of the ripple's expand animator into its radius and invalidates the owning
 * view, so the ripple grows from 0 toward the larger measured side.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class RippleRadiusUpdater implements AnimatorUpdateListener {
    final RippleAnimator owner;

    RippleRadiusUpdater(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        owner.radius = ((Float) animator.getAnimatedValue()).floatValue();
        owner.owner.invalidate();
    }
}
