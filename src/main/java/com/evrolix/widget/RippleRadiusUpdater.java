package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class RippleRadiusUpdater implements at {
    final RippleAnimator owner;

    RippleRadiusUpdater(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void a(am animator) {
        // A Float cast, because the expand animator was built from float values.
        owner.radius = ((Float) animator.k()).floatValue();
        owner.owner.invalidate();
    }
}
