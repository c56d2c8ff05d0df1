// Stand-in for the animation back-port's Animator (obfuscated name).
package com.d.a;

import android.animation.Animator;

public class a {
	a() {
	}

	/** A framework listener that forwards each callback to l. */
	public static Animator.AnimatorListener forward(final b l) {
		final a source = new a();
		return new Animator.AnimatorListener() {
			public void onAnimationStart(Animator x) {
				l.a(source);
			}

			public void onAnimationEnd(Animator x) {
				l.b(source);
			}

			public void onAnimationCancel(Animator x) {
				l.c(source);
			}

			public void onAnimationRepeat(Animator x) {
				l.d(source);
			}
		};
	}
}
