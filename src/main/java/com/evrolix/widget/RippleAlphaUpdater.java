package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class RippleAlphaUpdater implements at {
    final RippleAnimator owner;

    RippleAlphaUpdater(RippleAnimator rippleanimator) {
        owner = rippleanimator;
    }

    @Override
    public final void a(am animator) {
        // An Integer cast, because the fade animator was built from int values; a Float cast would
        // fail.
        owner.paint.setAlpha(((Integer) animator.k()).intValue());
        owner.owner.invalidate();
    }
}
