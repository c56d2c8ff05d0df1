/*
 * Click handler that shows the held dialog's popup anchored at that dialog's share button, passing
 * true as the second argument.
 */
package com.alvebex.qwdfgtyy.ui;

import android.view.View;

final class SharePopupClickListener implements View.OnClickListener {

	final FacebookShareDialog fragment;

	SharePopupClickListener(FacebookShareDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.popup.show(this.fragment.shareButton, true);
	}

}
