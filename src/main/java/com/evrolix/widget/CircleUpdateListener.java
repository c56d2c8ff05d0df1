package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class CircleUpdateListener implements at
{

    final CircleAnimator circle;

    CircleUpdateListener(CircleAnimator circleanimator)
    {
        super();
        circle = circleanimator;
    }

    @Override
    public final void a(am animation)
    {
        // k() must return a Float or the cast throws, and each update redraws the view.
        circle.radius = ((Float)animation.k()).floatValue();
        circle.view.invalidate();
    }

}
