/*
 * Sets a DigitalClock's typeface from the style value in its XML attributes, read once in its
 * single constructor.
 */
package com.evrolix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import com.app.main.StyleableIds;

public class RobotoDigitalClock extends DigitalClock {

	public RobotoDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		int textStyle = Typeface.NORMAL;
		if (attrs != null) {
			// No default style is passed here; a missing value gives 0, which is Typeface.NORMAL.
			TypedArray values = context.obtainStyledAttributes(attrs,
					StyleableIds.robotoTypeface);
			textStyle = values.getInt(0, 0);
			values.recycle();
		}
		setTypeface(TypefaceCache.getTypeface(context, textStyle));
	}
}
