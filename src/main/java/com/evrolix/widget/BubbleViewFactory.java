/*
 * Builds speech bubbles in a RelativeLayout: each call inflates an up- or down-pointing bubble,
 * colours it for the palette, adds it at the given x and y and starts its entry motion. Up bubbles
 * fade in and then bob without end; down bubbles start hidden and leave their entry to a posted
 * runnable. The call also replaces the layout's touch listener.
 */
package com.evrolix.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class BubbleViewFactory {

	/**
	 * Inflates a bubble for the palette, sets its text and equal padding on every side, adds it to
	 * viewGroup and places it there. position must hold at least two values, x then y.
	 */
	public final void addBubble(Palette palette, RelativeLayout viewGroup,
			float[] position, String text, LayoutInflater inflater, float padding) {

		// One branch per palette: up palettes use bubble_up and down ones bubble_down, each with
		// matching body and pointer drawables.
		final View bubble;

		if (palette.equals(Palette.up_green)) {
			// attachToRoot is false so the layout params come from viewGroup while the add itself
			// happens later at addView.
			bubble = inflater.inflate(R.layout.bubble_up, viewGroup, false);
			bubble.findViewById(R.id.bubble_text).setBackgroundResource(
					R.drawable.bubble_green);
			bubble.findViewById(R.id.bubble_pointer).setBackgroundResource(
					R.drawable.point_green);
		} else if (palette.equals(Palette.up_blue)) {
			bubble = inflater.inflate(R.layout.bubble_up, viewGroup, false);
			bubble.findViewById(R.id.bubble_text).setBackgroundResource(
					R.drawable.bubble_blue);
			bubble.findViewById(R.id.bubble_pointer).setBackgroundResource(
					R.drawable.point_blue);
		} else if (palette.equals(Palette.down_green)) {
			bubble = inflater.inflate(R.layout.bubble_down, viewGroup, false);
			bubble.findViewById(R.id.bubble_text).setBackgroundResource(
					R.drawable.bubble_green);
			bubble.findViewById(R.id.bubble_pointer).setBackgroundResource(
					R.drawable.point_green_down);
		} else if (palette.equals(Palette.down_blue)) {
			bubble = inflater.inflate(R.layout.bubble_down, viewGroup, false);
			bubble.findViewById(R.id.bubble_text).setBackgroundResource(
					R.drawable.bubble_blue);
			bubble.findViewById(R.id.bubble_pointer).setBackgroundResource(
					R.drawable.point_blue_down);
		} else {
			bubble = null;
		}

		((TextView) bubble.findViewById(R.id.bubble_text)).setText(text);
		// Padding is truncated, not rounded: 12.7 becomes 12 px on each side.
		bubble.findViewById(R.id.bubble_text).setPadding((int) padding,
				(int) padding, (int) padding, (int) padding);

		// Determine bubble x offset
		viewGroup.addView(bubble);
		final float x = position[0];
		// setTranslationX on View exists only from Honeycomb on, so older platforms use the
		// TransformAnimation wrapper.
		if (com.evsano.view.TransformAnimation.preHoneycomb) {
			com.evsano.view.TransformAnimation.getOrCreate(bubble).setTranslationX(x);
		} else {
			bubble.setTranslationX(x);
		}

		// Determine bubble initial y offset
		if (palette.equals(Palette.up_blue)
				|| palette.equals(Palette.up_green)) {
			ViewHelper.setTranslationY(bubble, position[1]);
			// Swings between y and 15 px higher, one leg per second, with no end: y = 200 bobs
			// between 200 and 185.
			final ObjectAnimator objectAnimator = ObjectAnimator
					.ofFloat(bubble, "translationY", new float[] { position[1] - 15 });
			ViewHelper.setAlpha(bubble, 0.0F);
			ViewPropertyAnimator.animate(bubble).alpha(1.0F).setDuration(250L).start();
			objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
			objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
			objectAnimator.setDuration(1000L);
			objectAnimator.start();
		} else {
			ViewHelper.setTranslationY(bubble, position[1]);
			ViewHelper.setAlpha(bubble, 0.0F);
			// Stays transparent until the posted runnable runs later on the UI thread.
			bubble.post(new ViewSlideInRunnable(this, bubble));
		}

		viewGroup.setOnTouchListener(new HideOnTouchListener(this));
	}
}
