/*
 * Draws a smaller progress indicator with two parts, a ripple circle under an arc spinner. show
 * rebuilds both on each call and starts the spinner 500 ms later with no check for a running one;
 * reset shrinks the arc to nothing, stops its animators, resets the ring and redraws.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.main.R;

public class ProgressVideoderSimple extends View {

	private RippleCircle innerRing;
	SpinnerArc spinnerArc;
	float radius;

	public ProgressVideoderSimple(final Context context) {
		super(context);
	}

	public ProgressVideoderSimple(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressVideoderSimple(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * After the stroke width is zeroed, it is applied to the paint again to keep the two in step.
	 */
	public final void reset() {
		if (spinnerArc != null) {
			spinnerArc.strokeWidth = 0;
			spinnerArc.inset = 0;
			spinnerArc.paint.setStrokeWidth(spinnerArc.strokeWidth);
			spinnerArc.cancelAnimators();
		}
		if (innerRing != null) {
			innerRing.reset();
		}
		invalidate();
	}

	public final void show() {
		final Context context = getContext();
		radius = context.getResources().getDimension(R.dimen.progress_size_small) / 2;
		// The ring starts at half the view radius, a quarter of the dimension: 48 px gives radius
		// 24 and a 12 px ring.
		innerRing = new RippleCircle(this, radius / 2);
		innerRing.paint.setColor(Color.parseColor("#313131"));
		spinnerArc = new SpinnerArc(this);
		spinnerArc.strokeWidth = context.getResources().getDimension(R.dimen.progress_stroke_width_small);
		spinnerArc.inset = context.getResources().getDimension(R.dimen.progress_stroke_padding_small);
		spinnerArc.paint.setColor(Color.parseColor("#eeeeee"));
		spinnerArc.paint.setStyle(Paint.Style.STROKE);
		spinnerArc.paint.setStrokeWidth(spinnerArc.strokeWidth);
		spinnerArc.initAnimators();
		postDelayed(new StartSpinnerRunnable(this), 500);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		// Ring first, then arc, so the arc paints over the ring.
		if (innerRing != null) {
			innerRing.draw(canvas);
		}
		if (spinnerArc != null) {
			spinnerArc.draw(canvas);
		}
	}
}
