/*
 * Lets a view be dragged vertically. On release it either slides off by its height, with the
 * callback firing when that ends, or eases back to 0. A down starts a velocity tracker and records
 * the raw Y. Moves past the touch slop turn on swiping, cancel the view's own gesture, stop the
 * parent intercepting and translate the view by the drag. The up chooses dismiss or snap-back from
 * distance and fling velocity, scales the duration by speed and releases the tracker.
 */
package com.evrolix.widget;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.app.main.R;

/**
 * Touch listener that detects swipe movements of a view, calls {@link SwipeCallback#onSwipeFinished()} when the dismiss animation ends.
 */

public final class SwipeTouchListener implements View.OnTouchListener {
	/**
	 * Starting at 1 makes onTouch read the real height on the first event. It is re-read while it
	 * stays under 2, such as before layout.
	 */
	private int viewHeight = 1;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	private long animDuration;

	View view;
	Object pendingTag;
	SwipeCallback callback;

	private float downY;
	private float translation;
	private boolean swiping;

	private VelocityTracker velocityTracker;

	public SwipeTouchListener(View view, SwipeCallback callback) {
		ViewConfiguration vc = ViewConfiguration.get(view.getContext());
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animDuration = 500;
		this.view = view;
		this.pendingTag = null;
		this.callback = callback;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The flag is still true everywhere it is read, so a dismiss always slides the view down
		// by viewHeight and swiping moves are always consumed.
		boolean swipeAnimating = true;
		event.offsetLocation(0, translation);
		if (viewHeight < 2) viewHeight = this.view.getHeight();
		switch (MotionEventCompat.getActionMasked(event)) {
			case MotionEvent.ACTION_DOWN: {
				downY = event.getRawY();
				if (velocityTracker != null) velocityTracker.recycle();
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				v.onTouchEvent(event);
				return false;
			}

			case MotionEvent.ACTION_UP: {
				if (velocityTracker == null) break;
				float finalTranslation = event.getRawY() - downY;
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float xVel = Math.abs(velocityTracker.getXVelocity());
				float yVel = velocityTracker.getYVelocity();
				float absYVel = Math.abs(yVel);
				// Fast flings divide the current animDuration: at 20000 px/s, 500 ms becomes 250
				// ms, and results under 200 ms are raised to 200.
				if (absYVel > 10000) {
					animDuration /= (absYVel / 10000);
					if (animDuration < 200) animDuration = 200;
				}
				else animDuration = 500;
				boolean dismissSwipe = false;
				// Dismiss needs a drag down past half the height (height 301 needs over 150 px) or
				// a downward fling inside the fling range that is faster vertically than
				// horizontally. Upward drags never dismiss, since both tests need positive values.
				if (finalTranslation > viewHeight / 2) dismissSwipe = true;
				else if (minFlingVelocity <= yVel && yVel <= maxFlingVelocity && xVel < yVel) {
					dismissSwipe = true;
				}
				else dismissSwipe = false;
				if (dismissSwipe) {
					ViewPropertyAnimator.animate(this.view).setInterpolator(AnimationUtils.loadInterpolator(this.view.getContext(), R.anim.decelerate_quint)).translationY((float)(swipeAnimating ? viewHeight : -viewHeight)).setDuration(animDuration).setListener(new SwipeEndListener(this));
				}
				else {
					ViewPropertyAnimator.animate(this.view).setInterpolator(AnimationUtils.loadInterpolator(this.view.getContext(), R.anim.decelerate_quint)).translationY(0.0F).setDuration(animDuration).setListener(null);
					swipeAnimating = false;
				}
				// With the tracker released, later moves and ups are ignored until the next down.
				velocityTracker.recycle();
				velocityTracker = null;
				translation = 0f;
				downY = 0;
				swiping = false;
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// No tracker means no down since the last up, so the move is ignored.
				if (velocityTracker == null) break;
				velocityTracker.addMovement(event);
				float currentY = event.getRawY();
				float deltaY = currentY - downY;
				if (Math.abs(deltaY) > touchSlop) {
					swiping = true;
					this.view.getParent().requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
					this.view.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (swiping) {
					translation = deltaY;
					ViewHelper.setTranslationY(this.view, deltaY);
					return swipeAnimating;
				}
				break;
			}
		}

		return false;
	}
}
