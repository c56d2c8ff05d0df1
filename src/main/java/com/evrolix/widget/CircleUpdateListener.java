package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class CircleUpdateListener implements AnimatorUpdateListener
{

    final CircleAnimator circle;

    CircleUpdateListener(CircleAnimator circleanimator)
    {
        super();
        circle = circleanimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // getAnimatedValue() must return a Float or the cast throws, and each update redraws the view.
        circle.radius = ((Float)animation.getAnimatedValue()).floatValue();
        circle.view.invalidate();
    }

}
