/*
 * Draws one circle from a RippleAnimator in the middle of its host view; reset starts that
 * circle's fade, and scheduleReveal starts a new reveal 300 ms later when no ripple is growing or
 * shown.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class OpenUp extends View {

	RippleAnimator indicator;

	public OpenUp(Context context) {
		super(context);
	}

	public OpenUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OpenUp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void reset() {
		if (indicator != null) {
			indicator.startFade();
		}
		invalidate();
	}

	public final void scheduleReveal() {
		// Idle means not expanding with radius at or below zero; otherwise the call does nothing.
		if (indicator == null || (!indicator.isExpanding() && indicator.radius <= 0)) {
			getContext();
			postDelayed(new OpenUpStartRunnable(this), 300L);
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if (indicator != null) {
			RippleAnimator ripple = indicator;
			// circle centered in the host view
			canvas.drawCircle(ripple.owner.getMeasuredWidth() / 2, ripple.owner.getMeasuredHeight() / 2,
					ripple.radius, ripple.paint);
		}
	}
}
