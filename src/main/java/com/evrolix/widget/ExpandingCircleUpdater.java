package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class ExpandingCircleUpdater implements at {
    final ExpandingCircle owner;

    ExpandingCircleUpdater(ExpandingCircle expandingcircle) {
        owner = expandingcircle;
    }

    @Override
    public final void a(am animator) {
        // Redraws the owner so draw picks up the new radius.
        owner.radius = ((Float) animator.k()).floatValue();
        owner.owner.invalidate();
    }
}
