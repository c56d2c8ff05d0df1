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
	SpinnerArc strokeProgress;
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
	 * The alpha field doubles as the stroke width, so after zeroing it, it is applied to the paint
	 * again to keep the two in step.
	 */
	public final void reset() {
		if (strokeProgress != null) {
			strokeProgress.alpha = 0;
			strokeProgress.inset = 0;
			strokeProgress.paint.setStrokeWidth(strokeProgress.alpha);
			strokeProgress.cancelAnimators();
		}
		if (innerRing != null) {
			innerRing.reset();
		}
		invalidate();
	}

	/**
	 * Each call replaces the ring and arc with new objects.
	 */
	public final void show() {
		final Context context = getContext();
		radius = context.getResources().getDimension(R.dimen.progress_size_small) / 2;
		// The ring gets a quarter of progress_size_small, e.g. 48 px gives a view radius of 24 and
		// a ring radius of 12.
		innerRing = new RippleCircle(this, radius / 2);
		innerRing.paint.setColor(Color.parseColor("#313131"));
		strokeProgress = new SpinnerArc(this);
		strokeProgress.alpha = context.getResources().getDimension(R.dimen.progress_stroke_width_small);
		strokeProgress.inset = context.getResources().getDimension(R.dimen.progress_stroke_padding_small);
		strokeProgress.paint.setColor(Color.parseColor("#eeeeee"));
		strokeProgress.paint.setStyle(Paint.Style.STROKE);
		// The stroke width is taken from the alpha field, which holds the stroke-width dimension.
		strokeProgress.paint.setStrokeWidth(strokeProgress.alpha);
		strokeProgress.initAnimators();
		postDelayed(new StartSpinnerRunnable(this), 500);
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if (innerRing != null) {
			innerRing.draw(canvas);
		}
		if (strokeProgress != null) {
			strokeProgress.draw(canvas);
		}
	}
}
