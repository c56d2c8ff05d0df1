// Stand-in for the animation back-port's ValueAnimator.AnimatorUpdateListener (obfuscated name).
package com.d.a;

public interface at {
	void a(am animation);
}
