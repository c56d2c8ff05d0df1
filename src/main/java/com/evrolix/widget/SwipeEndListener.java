package com.evrolix.widget;

/**
 * Notifies the swipe callback from the dismiss animation's b hook. The snap-back passes null, so
 * it never triggers this.
 */
final class SwipeEndListener extends com.d.a.c {
    final SwipeTouchListener outer;

    SwipeEndListener(SwipeTouchListener swipetouchlistener) {
        outer = swipetouchlistener;
    }

    @Override
    public final void b(com.d.a.a animator) {
        outer.callback.onSwipeFinished();
    }
}
