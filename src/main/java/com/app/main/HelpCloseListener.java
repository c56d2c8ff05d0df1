/*
 * Click listener that finishes the ActivityHelp instance it holds, which closes that screen.
 */
package com.app.main;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {
	final ActivityHelp activity;

	HelpCloseListener(ActivityHelp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
