/*
 * Listens to the ripple's fade animator and sets the ripple radius to 0 when it ends, so later
 * draws use a zero radius. Start, cancel and repeat are ignored.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.Animator;

final class RippleAnimatorListener implements Animator.AnimatorListener {
    final RippleAnimator owner;

    RippleAnimatorListener(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.radius = 0.0F;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
