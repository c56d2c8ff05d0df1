// Stand-in for Play services' PlusOneButton: a plain button.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The page to +1: nothing to record without the service. */
	public void a(String url) {
	}
}
