/*
 * Shows a network image whose height always follows its width at 9:16.
 */
package com.evrolix.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ExtendedYTImageView extends YTImageView {

	// height as a fraction of the width (9:16)
	private float aspectRatio = 0.5625F;

	public ExtendedYTImageView(Context context) {
		super(context);
	}

	public ExtendedYTImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedYTImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int parentWidth, int parentHeight) {
		// Lets the parent measure the width first, then replaces the height: a 320 px width gives
		// 320 × 0.5625 = 180 px, truncated to int.
		super.onMeasure(parentWidth, parentHeight);
		int width = getMeasuredWidth();
		int height = (int) (width * aspectRatio);
		setMeasuredDimension(width, height);
	}
}
