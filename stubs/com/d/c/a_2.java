// Stand-in for the animation back-port's ViewHelper (obfuscated name): hands on to the View properties.
package com.d.c;

import android.view.View;

public final class a_2 {
	public static void a(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	public static float c(View view) {
		return view.getTranslationY();
	}

	/** Makes the view fully transparent. */
	public static void b(View view) {
		view.setAlpha(0.0F);
	}

	public static float a(View view) {
		return view.getAlpha();
	}
}
