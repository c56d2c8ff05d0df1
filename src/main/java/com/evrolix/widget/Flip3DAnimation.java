/*
 * Rotates a view in 3D around its centre while fading it, as an Animation the framework runs frame
 * by frame. initialize turns the pivot fractions into a pixel centre and creates the Camera that
 * applyTransformation uses on every frame, so initialize must run before the first frame.
 */
package com.evrolix.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
	private Camera camera;
	public boolean vertical = false;

	private float fromDegrees = 0;
	private float toDegrees = 359.99f;
	private float pivotX = 0.5f;
	private float pivotY = 0.5f;
	private float centerX;
	private float centerY;
	private float depth = 0;

	private boolean reverse = true;
	private boolean fadeOut = false;

	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		// Linear sweep between the bounds: with the defaults, half way through gives 0 + 359.99 ×
		// 0.5 ≈ 180 degrees.
		float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
		if (fadeOut) {
			transformation.setAlpha(1 - interpolatedTime);
		}
		if (!fadeOut) {
			transformation.setAlpha(interpolatedTime);
		}

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		// save and restore keep each frame's translate and rotate from building up in the camera
		// kept across frames.
		camera.save();
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}

		// Horizontal mode turns about the X axis; vertical turns about Y.
		if (!vertical) {
			camera.rotateX(degrees);
		} else {
			camera.rotateY(degrees);
		}

		camera.getMatrix(matrix);
		camera.restore();

		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(final int width, final int height,
			final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The pivots stay fractions and give the centre in pixels here, e.g. 0.5 of a 200 px width
		// gives 100, so a second start resolves them the same way.
		this.centerX = super.resolveSize(RELATIVE_TO_SELF, this.pivotX, width,
				parentWidth);
		this.centerY = super.resolveSize(RELATIVE_TO_SELF, this.pivotY, height,
				parentHeight);
		camera = new Camera();
	}
}
