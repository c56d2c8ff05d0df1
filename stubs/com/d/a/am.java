// Stand-in for the animation back-port's ValueAnimator (obfuscated name): hands on to android.animation.ValueAnimator.
package com.d.a;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

public class am extends a {
	final ValueAnimator v;

	am(ValueAnimator v) {
		super(v);
		this.v = v;
	}

	public static am b(float... values) {
		return new am(ValueAnimator.ofFloat(values));
	}

	public static am b(int... values) {
		return new am(ValueAnimator.ofInt(values));
	}

	public final void b(long duration) {
		v.setDuration(duration);
	}

	public final void c(long delay) {
		v.setStartDelay(delay);
	}

	public final void a(Interpolator interpolator) {
		v.setInterpolator(interpolator);
	}

	public final void a(final at listener) {
		v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator x) {
				listener.a(am.this);
			}
		});
	}

	public final void a(b listener) {
		v.addListener(forward(this, listener));
	}

	/** Repeat count; -1 repeats for ever. */
	public final void a(int count) {
		v.setRepeatCount(count);
	}

	/** Each repeat runs back the other way. */
	public final void l() {
		v.setRepeatMode(ValueAnimator.REVERSE);
	}

	public final void a() {
		v.start();
	}

	public final void b() {
		v.cancel();
	}

	public final boolean d() {
		return v.isRunning();
	}

	public final boolean e() {
		return v.isStarted();
	}

	public final void f() {
		v.removeAllListeners();
	}

	public final Object k() {
		return v.getAnimatedValue();
	}

	/**
	 * Plays back to the start once this run has ended (the project calls it from the end callback),
	 * telling the lifecycle listeners nothing more. Posted, as the framework cannot turn an animator
	 * round inside its own end callback.
	 */
	public final void m() {
		v.removeAllListeners();
		new Handler(Looper.myLooper()).post(new Runnable() {
			public void run() {
				v.reverse();
			}
		});
	}
}
