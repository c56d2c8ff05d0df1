/*
 * Draws a three-part progress indicator, an inner ring, an arc spinner and a circle animator,
 * painted in that order. show builds fresh parts and starts the spinner half a second later;
 * dismiss reports completion at once or runs a closing animation and keeps the listener.
 */
package com.evrolix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.main.R;
import com.alvebex.qwdfgtyy.config.DebugLog;

public class ProgressVideoder extends View {

	private CircleAnimator spinner;
	ExpandingCircle innerRing;
	ArcSpinner arcSpinner;
	float radius;
	ProgressListener hideCallback;

	public ProgressVideoder(final Context context) {
		super(context);
	}

	public ProgressVideoder(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressVideoder(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * True while the ring or arc still animates, with nothing stopped; otherwise stops the circle
	 * animator if running and returns false.
	 */
	private boolean cancelActiveAnimation() {
		if (innerRing != null && (innerRing.isRunning())) {
			DebugLog.log();
			return true;
		} else if (arcSpinner != null && arcSpinner.isAnimating()) {
			DebugLog.log();
			return true;
		}

		if (spinner != null && spinner.isRunning()) {
			spinner.stop();
		}
		return false;
	}

	public final void show() {
		// Ignored while the ring or arc still animates, so running parts are not replaced.
		if (cancelActiveAnimation()) {
			DebugLog.log();
			return;
		}

		final Context context = getContext();
		// Half the progress_size dimension, which thus acts as a diameter.
		radius = context.getResources().getDimension(R.dimen.progress_size) / 2;

		spinner = new CircleAnimator(this);
		innerRing = new ExpandingCircle(this);
		innerRing.paint.setColor(Color.parseColor("#313131"));
		innerRing.radius = 0;
		innerRing.createAnimator();
		arcSpinner = new ArcSpinner(this);
		arcSpinner.strokeWidth = context.getResources().getDimension(R.dimen.progress_stroke_width);
		arcSpinner.strokeInset = context.getResources().getDimension(R.dimen.progress_stroke_padding);
		arcSpinner.arcPaint.setColor(Color.parseColor("#eeeeee"));
		arcSpinner.arcPaint.setStyle(Paint.Style.STROKE);
		arcSpinner.arcPaint.setStrokeWidth(arcSpinner.strokeWidth);
		arcSpinner.initAnimators();
		postDelayed(new SpinnerStartRunnable(this), 500);
	}

	public final void dismiss(final boolean animated, final ProgressListener listener) {
		boolean sendHandler = false;
		if (spinner != null && spinner.isRunning()) {
			sendHandler = true;
			spinner.stop();
		}

		// The listener is called at once when the circle animator was running or nothing else
		// animates; only while the ring or arc runs is it kept in hideCallback and the closing
		// animation started.
		if (sendHandler) {
			if (listener != null) {
				listener.onProgressDone();
			}
		} else if (!cancelActiveAnimation()) {
			if (listener != null) {
				listener.onProgressDone();
			}
		} else {
			spinner.active = animated;
			spinner.createAnimator();
			spinner.start();
			spinner.visible = true;
			hideCallback = listener;
			invalidate();
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		if (innerRing != null) {
			innerRing.draw(canvas);
		}
		if (arcSpinner != null) {
			arcSpinner.draw(canvas);
		}
		if (spinner != null) {
			spinner.draw(canvas);
		}
	}
}
