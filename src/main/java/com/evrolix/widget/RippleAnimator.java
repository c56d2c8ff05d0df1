package com.evrolix.widget;

import android.graphics.Paint;

import com.d.a.am;

final class RippleAnimator {
    public RippleAnimator(OpenUp openup) {
        owner = openup;
        radius = 0.0F;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void startAnimations() {
        // The radius runs from 0 to the larger measured side, so 300 x 200 gives 300. If the owner
        // is unmeasured this is 0.
        expandAnimator = am.b(0.0F, owner.getMeasuredWidth() <= owner.getMeasuredHeight() ? owner.getMeasuredHeight() : owner.getMeasuredWidth());
        expandAnimator.b(350L);
        expandAnimator.a(new RippleRadiusUpdater(this));
        // Fades from the paint's current alpha down to 0.
        fadeAnimator = am.b(new int[] {
            paint.getAlpha(), 0
        });
        fadeAnimator.b(400L);
        fadeAnimator.a(new RippleAlphaUpdater(this));
        fadeAnimator.a(new RippleAnimatorListener(this));
    }

    public final void cancelExpand() {
        if (expandAnimator != null)
            expandAnimator.a();
    }

    public final void cancelFade() {
        if (fadeAnimator != null)
            fadeAnimator.a();
    }

    /**
     * False until startAnimations has run.
     */
    public final boolean isExpanding() {
        return expandAnimator != null && expandAnimator.d();
    }

    private am expandAnimator;
    private am fadeAnimator;
    public Paint paint;
    public float radius;
    final OpenUp owner;
}
