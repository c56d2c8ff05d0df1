/*
 * Touch listener that lets a press cancel a running operation. On ACTION_DOWN it asks the activity
 * to cancel, stops the link generator if one is set, shows a short toast and reports the touch as
 * consumed.
 */
package com.app.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evrolix.widget.CustomToast;

final class CancelTouchListener implements View.OnTouchListener {
	final MainDeskActivity activity;

	CancelTouchListener(MainDeskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Cancelling happens only when the call on loadingView gives a nonzero value; zero
				// leaves the press unhandled.
				if (com.nineoldandroids.view.ViewHelper.getAlpha(activity.loadingView) != 0.0f) {
					// cancelOperation is called statically with the activity, and the link
					// generator is cancelled only after it and only when the generator is set.
					MainDeskActivity.cancelOperation(activity);
					if (activity.linkGenerator != null)
						activity.linkGenerator.cancel();
					CustomToast.makeText(activity.getBaseContext(), R.string.cncld, Toast.LENGTH_SHORT).show();
					handled = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False comes back for any other action, when the alpha check fails or when an exception
		// is caught, so the touch goes on to the view's other handling.
		return handled;
	}
}
