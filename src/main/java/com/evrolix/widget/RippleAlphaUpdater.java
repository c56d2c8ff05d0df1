/*
 * Applies each integer from the ripple's fade animator as the paint alpha and invalidates the
 * owning view, so the ripple fades from its starting alpha to 0.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class RippleAlphaUpdater implements AnimatorUpdateListener {
    final RippleAnimator owner;

    RippleAlphaUpdater(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        owner.paint.setAlpha(((Integer) animator.getAnimatedValue()).intValue());
        owner.owner.invalidate();
    }
}
