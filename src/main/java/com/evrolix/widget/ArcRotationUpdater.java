/*
 * Copies each value of the spinner's rotation animator into the spinner's rotation angle. It does
 * not invalidate, so the new angle shows on the next redraw.
 */
package com.evrolix.widget;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

final class ArcRotationUpdater implements AnimatorUpdateListener {
	final ArcSpinner owner;

	ArcRotationUpdater(ArcSpinner arcspinner) {
		owner = arcspinner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		owner.rotation = ((Float) animator.getAnimatedValue()).floatValue();
	}
}
