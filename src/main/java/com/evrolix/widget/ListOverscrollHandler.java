package com.evrolix.widget;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.app.main.R;

/**
 * 
 * Allows pulling down the topmost and upward the last item in a ListView.
 * 
 * <p>
 * To use this class, set as the OnTouchListener for your ListView. It must wrap your existing OnScrollListener, or pass null if you have none.
 */
public final class ListOverscrollHandler implements View.OnTouchListener, AbsListView.OnScrollListener {
	private int touchSlop;
	private boolean bottomOverscrollEnabled;
	private float translationOffset;
	private float startY;
	private boolean overscrollTop;
	private boolean overscrollBottom;
	private OvershootInterpolator interpolator;
	private long duration;
	private float overshootDistance;

	/**
	 * Wrapped listener: every scroll callback is forwarded to it first, so it keeps working after
	 * the constructor takes over the list's scroll listener slot.
	 */
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Constructor.
	 * 
	 * @param listView The ListView to apply.
	 * @param onScrollListener The ListView's OnScrollListener, or null if it has none
	 */
	public ListOverscrollHandler(ListView listView, AbsListView.OnScrollListener onScrollListener) {
		bottomOverscrollEnabled = false;
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		interpolator = new OvershootInterpolator(2.0f);
		duration = 500L;
		// Divisor for the per-child value in onTouch. A larger distance gives a smaller shift for
		// the same drag.
		overshootDistance = listView.getContext().getResources().getDimension(R.dimen.dpi_1) * 5f;
		scrollListener = onScrollListener;
		// Replaces whatever scroll listener the list had, which is why any existing one must be
		// passed in to be forwarded.
		listView.setOnScrollListener(this);
	}

	/**
	 * Set whether overscrolling is enabled on the last item.
	 */
	public final void setBottomOverscrollEnabled(boolean enabled) {
		bottomOverscrollEnabled = enabled;
	}

	boolean touching = false;

	/** True if the ListView is at the top, as computed from onScroll */
	private boolean atTop = true;
	/** True if the end of the ListView is at the bottom of the View, as computed from onScroll */
	private boolean atBottom = true;

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// Child lookups may throw and are swallowed. In that case, or when no items are visible,
		// atTop and atBottom keep their previous values.
		try {
			/*
			 * Go calculate atTop and atBottom ourselves.
			 */
			if (visibleItemCount != 0) {
				// For the top, we check if the first item is visible, and if it is it's easy to see if it's at the top of the View.
				if (firstVisibleItem == 0) {
					if (view.getChildAt(0).getTop() == 0)
						atTop = true;
					else atTop = false;
				}
				else atTop = false;
				// For the bottom, we first check if the last visible item is the last one in the adapter.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// Then we check if the bottom of the last item lines up with the bottom of the View.
					if (view.getChildAt(visibleItemCount - 1).getBottom() == view.getHeight()) atBottom = true;
					else atBottom = false;
				}
				else atBottom = false;
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Away from both edges nothing is done and false is returned, so the list handles the
		// touch normally.
		if (atBottom || atTop) {
			ViewGroup vg = (ViewGroup) v;
			// Shifts the event by the current overscroll offset. The offset stays 0 until an
			// overscroll has started.
			event.offsetLocation(0, translationOffset);

			switch (MotionEventCompat.getActionMasked(event)) {
				case MotionEvent.ACTION_DOWN:
					startY = event.getRawY();
					// The down goes straight to the list but is not consumed here.
					vg.onTouchEvent(event);
					touching = true;
					break;

				case MotionEvent.ACTION_UP:
					for (int i = 0; i < vg.getChildCount(); ++i) {
						// The same chained call runs for every child with the shared interpolator
						// and duration. The fields below are then reset so the next gesture starts
						// unshifted.
						ViewPropertyAnimator.animate(vg.getChildAt(i)).setInterpolator(interpolator).translationY(0.0F).setDuration(duration).setListener(null);
					}
					translationOffset = 0.0f;
					startY = 0.0f;
					overscrollTop = false;
					overscrollBottom = false;
					touching = false;
					break;

				case MotionEvent.ACTION_MOVE: {
					// On the first move after a reset, or away from both edges, startY is rebased
					// to this point so a later pull is measured from here. The list scrolls
					// normally.
					if ((!atTop && !atBottom) || !touching) {
						if (!touching) touching = true;
						startY = event.getRawY();
						vg.onTouchEvent(event);
						break;
					}
					float translationY = event.getRawY() - startY;

					// A pull counts only past the touch slop. The list then gets a cancel and
					// parents may no longer intercept, so it stops handling this gesture as a
					// scroll.
					if (Math.abs(translationY) > touchSlop && atTop && translationY > 0) {
						overscrollTop = true;
						vg.requestDisallowInterceptTouchEvent(true);
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						// Keeps the pointer index bits while turning the action into a cancel.
						cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat
								.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
						vg.onTouchEvent(cancelEvent);
					}

					// Bottom pulls also need setBottomOverscrollEnabled(true), which the
					// constructor leaves false.
					if (bottomOverscrollEnabled && Math.abs(translationY) > touchSlop && atBottom && translationY < 0) {
						overscrollBottom = true;
						vg.requestDisallowInterceptTouchEvent(true);
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (MotionEventCompat
								.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
						vg.onTouchEvent(cancelEvent);
					}

					if (overscrollTop || overscrollBottom) {
						translationOffset = translationY;
						// A translation of exactly 0 also ends the overscroll.
						if ((translationY <= 0 && overscrollTop) || (translationY >= 0 && overscrollBottom)) {
							translationOffset = 0;
							startY = 0;
							overscrollTop = false;
							overscrollBottom = false;
							touching = false;
							// Dragged back past the start: hand the gesture back to the list as a new down event.
							MotionEvent downEvent = MotionEvent.obtain(event);
							downEvent
								.setAction(MotionEvent.ACTION_DOWN | (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
							vg.onTouchEvent(downEvent);
							break;
						}
						for (int i = 0; i < vg.getChildCount(); ++i) {
							// The factor grows toward the pulled edge. With 4 children, a top pull
							// gives child 0 a factor of 4 and child 3 a factor of 1; a bottom pull
							// reverses this. A 50 px top pull with overshootDistance 10 gives
							// child 0 50 * 4 / 10 = 20.
							ViewHelper.setTranslationY(vg.getChildAt(i),
									translationY
											* (overscrollTop ? vg.getChildCount() - i
													: i + 1) / this.overshootDistance);
						}
						// Consuming the move keeps the list from scrolling while it is
						// overscrolled.
						result = true;
					}
				}
			}
		}
		return result;
	}
}
