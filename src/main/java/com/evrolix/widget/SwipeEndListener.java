package com.evrolix.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Notifies the swipe callback from the dismiss animation's onAnimationEnd hook. The snap-back passes null, so
 * it never triggers this.
 */
final class SwipeEndListener extends AnimatorListenerAdapter {
    final SwipeTouchListener outer;

    SwipeEndListener(SwipeTouchListener swipetouchlistener) {
        outer = swipetouchlistener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        outer.callback.onSwipeFinished();
    }
}
