// Stand-in for the animation back-port's PropertyValuesHolder (obfuscated name): wraps the framework one.
package com.d.a;

import android.animation.PropertyValuesHolder;

public final class ai {
	final PropertyValuesHolder holder;

	private ai(PropertyValuesHolder holder) {
		this.holder = holder;
	}

	public static ai a(String property, float[] values) {
		return new ai(PropertyValuesHolder.ofFloat(property, values));
	}
}
