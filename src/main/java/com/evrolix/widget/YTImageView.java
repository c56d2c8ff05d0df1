/*
 * A Volley NetworkImageView that fades each loaded bitmap in from transparent and also offers a
 * static accessor for a fixed string.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class YTImageView extends NetworkImageView {

	public YTImageView(Context context) {
		super(context);
	}

	public YTImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YTImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the same literal on every call.
	 */
	public static final String getKeyString() {
		return "dt3cipwouf95608b2ly7vkjhq4raxnegszm1";
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// show the image with a fade-in animation
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(Color.TRANSPARENT),
				new BitmapDrawable(getContext().getResources(), bm) });
		// Layer 0 is transparent and layer 1 the bitmap; startTransition(150) cross-fades between
		// them in 150 ms, and every call starts again from transparent.
		setImageDrawable(td);
		td.startTransition(150);
	}
}
