// Stand-in for the social-buttons library's FacebookSharesButton: a plain button; no share count can be
// fetched here, so its options change nothing.
package it.gcacace.android.socialbuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FacebookSharesButton extends Button {
	public FacebookSharesButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The page whose shares would be counted. */
	public void b(String url) {
	}

	/** Where the count would be shown. */
	public void a(int annotation) {
	}

	/** The button's look. */
	public void b(int type) {
	}

	/** Whether a count of zero would be hidden. */
	public void a(boolean hideIfZero) {
	}

	/** Fetching the count: nothing to fetch here. */
	public void a() {
	}
}
