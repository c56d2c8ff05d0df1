// Stand-in for the animation back-port's ObjectAnimator (obfuscated name): hands on to android.animation.ObjectAnimator.
package com.d.a;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class s extends am {
	private s(ObjectAnimator animator) {
		super(animator);
	}

	public static s a(Object target, String property, float[] values) {
		return new s(ObjectAnimator.ofFloat(target, property, values));
	}

	public static s a(View target, ai[] holders) {
		PropertyValuesHolder[] values = new PropertyValuesHolder[holders.length];
		for (int i = 0; i < holders.length; i++) {
			values[i] = holders[i].holder;
		}
		return new s(ObjectAnimator.ofPropertyValuesHolder(target, values));
	}

	/** One swing of the bubbles' endless bob. */
	public final void i() {
		v.setDuration(1000L);
	}
}
