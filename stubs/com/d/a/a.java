// Stand-in for the animation back-port's Animator (obfuscated name): wraps a framework android.animation.Animator.
package com.d.a;

import android.animation.Animator;

public class a {
	public final Animator animator;

	a(Animator animator) {
		this.animator = animator;
	}

	/** A framework listener that forwards to l, with source (or a wrapper of the framework animator) as argument. */
	public static Animator.AnimatorListener forward(final a source, final b l) {
		return new Animator.AnimatorListener() {
			private a of(Animator x) {
				return source != null ? source : new a(x);
			}

			public void onAnimationStart(Animator x) {
				l.a(of(x));
			}

			public void onAnimationEnd(Animator x) {
				l.b(of(x));
			}

			public void onAnimationCancel(Animator x) {
				l.c(of(x));
			}

			public void onAnimationRepeat(Animator x) {
				l.d(of(x));
			}
		};
	}
}
