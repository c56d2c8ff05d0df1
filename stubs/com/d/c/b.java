// Stand-in for the animation back-port's ViewPropertyAnimator (obfuscated name): hands on to View.animate().
package com.d.c;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public final class b {
	private final ViewPropertyAnimator p;

	private b(ViewPropertyAnimator p) {
		this.p = p;
	}

	public static b a(View view) {
		return new b(view.animate());
	}

	public b b(float alpha) {
		p.alpha(alpha);
		return this;
	}

	public b a(float translationY) {
		p.translationY(translationY);
		return this;
	}

	/** Back to no rotation about the X axis. */
	public b c() {
		p.rotationX(0.0F);
		return this;
	}

	public b a(long duration) {
		p.setDuration(duration);
		return this;
	}

	/** Waits a moment before it starts. */
	public b a() {
		p.setStartDelay(1000L);
		return this;
	}

	public b a(Interpolator interpolator) {
		p.setInterpolator(interpolator);
		return this;
	}

	public b a(com.d.a.b listener) {
		p.setListener(listener == null ? null : com.d.a.a.forward(listener));
		return this;
	}

	public void b() {
		p.start();
	}
}
