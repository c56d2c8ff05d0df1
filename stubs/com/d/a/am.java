// Stand-in for the animation back-port's ValueAnimator (obfuscated name). The values, the interpolator
// and the update listeners are android.animation.ValueAnimator's; the frames run on the main looper
// every 10 ms, so time follows the looper's clock (as the back-port's did), also under Robolectric,
// where framework animation frames come at once and an animator that restarts itself never lets the
// clock move on.
package com.d.a;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class am extends a {
	final ValueAnimator v;
	private final Handler looper = new Handler(Looper.getMainLooper());
	private final List<b> listeners = new ArrayList<b>();
	private long delay;
	private long startTime;
	private int repeats;
	private int iteration;
	private boolean reverseRepeats;
	private boolean backwards;
	private boolean started;
	private boolean running;
	private final Runnable frame = new Runnable() {
		public void run() {
			step();
		}
	};

	am(ValueAnimator v) {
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
		this.delay = delay;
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
		listeners.add(listener);
	}

	/** Repeat count; -1 repeats for ever. */
	public final void a(int count) {
		repeats = count;
	}

	/** Each repeat runs back the other way. */
	public final void l() {
		reverseRepeats = true;
	}

	public final void a() {
		play(false);
	}

	public final void b() {
		if (started) {
			halt();
			for (b l : new ArrayList<b>(listeners)) {
				l.c(this);
			}
			for (b l : new ArrayList<b>(listeners)) {
				l.b(this);
			}
		}
	}

	public final boolean d() {
		return running;
	}

	public final boolean e() {
		return started;
	}

	public final void f() {
		listeners.clear();
	}

	public final Object k() {
		return v.getAnimatedValue();
	}

	/**
	 * Plays back to the start. The project calls it from the end callback; the way back then tells
	 * the lifecycle listeners nothing, or each end would turn the animator round again.
	 */
	public final void m() {
		listeners.clear();
		play(true);
	}

	private void play(boolean back) {
		halt();
		backwards = back;
		started = true;
		iteration = 0;
		startTime = SystemClock.uptimeMillis() + delay;
		for (b l : new ArrayList<b>(listeners)) {
			l.a(this);
		}
		looper.post(frame);
	}

	private void halt() {
		looper.removeCallbacks(frame);
		started = false;
		running = false;
	}

	private void step() {
		long t = SystemClock.uptimeMillis() - startTime;
		if (t < 0) {
			looper.postDelayed(frame, -t);
			return;
		}
		running = true;
		long duration = Math.max(1L, v.getDuration());
		int now = (int) Math.min(Integer.MAX_VALUE, t / duration);
		boolean done = repeats >= 0 && now > repeats;
		if (done) {
			now = repeats;
		}
		float fraction = done ? 1.0F : (t % duration) / (float) duration;
		if (reverseRepeats && now % 2 == 1) {
			fraction = 1.0F - fraction;
		}
		v.setCurrentFraction(backwards ? 1.0F - fraction : fraction);
		for (; iteration < now; iteration++) {
			for (b l : new ArrayList<b>(listeners)) {
				l.d(this);
			}
		}
		if (done) {
			halt();
			for (b l : new ArrayList<b>(listeners)) {
				l.b(this);
			}
		} else {
			looper.postDelayed(frame, 10L);
		}
	}
}
