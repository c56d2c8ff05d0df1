package com.evrolix.widget;

import com.d.a.am;
import com.d.a.at;

final class SpinnerUpdateListener
    implements at
{

  final SpinnerArc spinner;
    SpinnerUpdateListener(SpinnerArc spinnerArc)
    {
        super();
        spinner = spinnerArc;
    }

    @Override
    public final void a(am animation)
    {
        // Only rotation is set and there is no invalidate, so the new angle shows at the next
        // redraw.
        spinner.rotation = ((Float)animation.k()).floatValue();
    }

}
