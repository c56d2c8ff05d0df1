/*
 * Lets a ScrollView be pulled past its top or bottom, tilting the given views around the X axis in
 * proportion to the pull. On release the views ease back to 0. A down records the raw start Y.
 * Once a move passes the touch slop at an edge, the ScrollView gets a cancel and its parents stop
 * intercepting. From then on the listener consumes moves itself until the pull reverses or the
 * finger lifts.
 */
package com.evrolix.widget;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import com.app.main.R;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Rotates the given views while a ScrollView is pulled beyond its top or bottom.
 */

public final class ScrollViewTouchListener implements View.OnTouchListener {
	private ScrollView scrollView;
	private int touchSlop;
	private int maxRotation;
	private float rotationScale;
	private long duration;
	private View[] views = null;

	/**
	 * Constructor.
	 */
	public ScrollViewTouchListener(ScrollView scrollView, View... views) {
		// views must hold at least one view, whose context supplies the touch slop.
		this.touchSlop = ViewConfiguration.get(views[0].getContext()).getScaledTouchSlop();
		this.scrollView = scrollView;
		this.maxRotation = 7;
		this.duration = 500l;
		this.views = views;
		// Divides drag distance into degrees: a drag of rotationScale pixels tilts the views by 1
		// degree.
		this.rotationScale = scrollView.getContext().getResources().getDimension(R.dimen.dpi_300);
	}

	private boolean isAtBottom() {
		// The ScrollView needs a child. Bottom is reached when the last child's bottom equals
		// height plus scrollY, as with bottom 1500, height 1000 and scrollY 500.
		View lastView = scrollView.getChildAt(scrollView.getChildCount() - 1);
		int diff = (lastView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
		return diff == 0;
	}

	boolean touching = false;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		event.offsetLocation(0, translation);
		switch (MotionEventCompat.getActionMasked(event)) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				view.onTouchEvent(event);
				touching = true;
				break;

			case MotionEvent.ACTION_UP:
				// Every view eases back to 0 rotation and all pull state resets. An up always
				// returns false.
				for (int i = 0; i < views.length; ++i) {
					ViewPropertyAnimator.animate(views[i])
					.setInterpolator(AnimationUtils.loadInterpolator(views[i].getContext(), R.anim.decelerate_quint))
					.rotationX(0.0F).setDuration(duration).setListener(null);
				}
				translation = 0.0f;
				downY = 0.0f;
				pullingDown = false;
				pullingUp = false;
				touching = false;
				break;

			case MotionEvent.ACTION_MOVE: {
				// Mid-content, or before any down: the move goes to the view and the start point
				// follows the finger, so a later pull is measured only from where an edge is
				// reached.
				if ((scrollView.getScrollY() > 0 && !isAtBottom()) || !touching) {
					if (!touching) touching = true;
					downY = event.getRawY();
					view.onTouchEvent(event);
					break;
				}
				float translationY = event.getRawY() - downY;

				// A downward pull past the slop while at the very top takes over the gesture from
				// the ScrollView.
				if (Math.abs(translationY) > touchSlop && scrollView.getScrollY() == 0 && translationY > 0) {
					pullingDown = true;
					scrollView.requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
					scrollView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				// An upward pull past the slop while at the bottom takes over the gesture the same
				// way.
				if (Math.abs(translationY) > touchSlop && isAtBottom() && translationY < 0) {
					pullingUp = true;
					scrollView.requestDisallowInterceptTouchEvent(true);
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
					scrollView.onTouchEvent(cancelEvent);
					cancelEvent.recycle();
				}

				if (pullingDown || pullingUp) {
					translation = translationY;
					if ((translationY <= 0 && pullingDown) || (translationY >= 0 && pullingUp)) {
						translation = 0;
						downY = 0;
						pullingDown = false;
						pullingUp = false;
						touching = false;
						// Dragged back past the start: hand the gesture back to the ScrollView as a new down event.
						MotionEvent downEvent = MotionEvent.obtain(event);
						downEvent.setAction(MotionEvent.ACTION_DOWN | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
						scrollView.onTouchEvent(downEvent);
						downEvent.recycle();
						break;
					}
					for (int i = 0; i < views.length; ++i) {
						// Views are tilted only while the angle stays under maxRotation (7
						// degrees); beyond it they keep their last angle. With rotationScale 300,
						// a 150 px pull gives -0.5 degrees.
						if (Math.abs((translationY / rotationScale)) < maxRotation) {
							View target = views[i];
							float rotationX = -translationY / rotationScale;
							if (com.evsano.view.TransformAnimation.preHoneycomb) {
								com.evsano.view.TransformAnimation.getOrCreate(target).setRotationX(rotationX);
							} else {
								target.setRotationX(rotationX);
							}
						}
					}
					// Returning true stops the ScrollView's own onTouchEvent from running for this
					// move.
					result = true;
				}
			}
		}
		return result;
	}
	/** The y position at {@link MotionEvent#ACTION_DOWN} */
	private float downY;
	/** The current vertical translation */
	private float translation;
	/** True if the user is pulling down */
	private boolean pullingDown;
	/** True if the user is pulling up */
	private boolean pullingUp;
}
