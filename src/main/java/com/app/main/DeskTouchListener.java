/*
 * Forwards a touch to the search fragment at index 0, but only for ACTION_DOWN while the
 * activity's back stack is empty; otherwise the touch is left unhandled.
 */
package com.app.main;

import android.view.MotionEvent;
import android.view.View;

import com.alvebex.qwdfgtyy.ui.SearchFragment;

final class DeskTouchListener implements View.OnTouchListener {
	final MainDeskActivity activity;

	DeskTouchListener(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (activity.backStack.size() == 0 && event.getAction() == MotionEvent.ACTION_DOWN)
			handled = ((SearchFragment) activity.getFragment(0)).dispatchTouch(event);
		return handled;
	}
}
