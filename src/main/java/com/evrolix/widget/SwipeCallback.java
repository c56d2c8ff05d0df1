package com.evrolix.widget;

/**
 * Called once a dismiss animation is over, never after a snap-back.
 */
public interface SwipeCallback {

	/**
	 * Called when a swipe animation ends.
	 */
	public void onSwipeFinished();
}
