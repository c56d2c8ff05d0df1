package com.evrolix.widget;

import android.graphics.Color;

final class OpenUpStartRunnable implements Runnable {
    final OpenUp openUp;

    OpenUpStartRunnable(OpenUp openup) {
        openUp = openup;
    }

    @Override
    public final void run() {
        // The color is set before createAnimators because that call reads the paint alpha as the
        // fade's starting value. Any previous indicator is replaced.
        openUp.indicator = new RippleAnimator(openUp);
        openUp.indicator.paint.setColor(Color.parseColor("#33000000"));
        openUp.indicator.createAnimators();
        openUp.indicator.startExpand();
    }
}
