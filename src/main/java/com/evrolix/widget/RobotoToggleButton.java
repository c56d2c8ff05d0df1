/*
 * A ToggleButton that applies a typeface matched to the XML text style in both constructors.
 */
package com.evrolix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.app.main.StyleableIds;

public class RobotoToggleButton extends ToggleButton {

	public RobotoToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs, defStyle);
	}

	public RobotoToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context, attrs, 0);
	}

	private void applyTypeface(Context context, AttributeSet attrs, int defStyle) {
		if (isInEditMode()) {
			return;
		}
		// Editor previews skip this; otherwise index 0 of robotoTypeface, resolved with defStyle
		// and defaulting to 0, the value of Typeface.NORMAL, picks the typeface.
		int textStyle = Typeface.NORMAL;
		if (attrs != null) {
			TypedArray values = context.obtainStyledAttributes(attrs,
					StyleableIds.robotoTypeface, defStyle, 0);
			textStyle = values.getInt(0, 0);
			values.recycle();
		}
		setTypeface(TypefaceCache.getTypeface(context, textStyle));
	}
}
