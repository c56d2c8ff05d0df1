package com.evrolix.widget;

final class RippleAnimatorListener implements com.d.a.b {
    final RippleAnimator owner;

    RippleAnimatorListener(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void a(com.d.a.a animator) {
    }

    /**
     * Only this hook resets the radius to 0; the other three are empty.
     */
    @Override
    public final void b(com.d.a.a animator) {
        owner.radius = 0.0F;
    }

    @Override
    public final void c(com.d.a.a animator) {
    }

    @Override
    public final void d(com.d.a.a animator) {
    }
}
