/*
 * Copies each value of the rotation animator into the spinner's rotation. It does not redraw the
 * view, so the new angle shows on the next redraw that other code triggers, such as a sweep
 * update.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class SpinnerUpdateListener
    implements AnimatorUpdateListener
{

  final SpinnerArc spinner;
    SpinnerUpdateListener(SpinnerArc spinnerArc)
    {
        super();
        spinner = spinnerArc;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        spinner.rotation = ((Float)animation.getAnimatedValue()).floatValue();
    }

}
