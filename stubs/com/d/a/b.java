// Stand-in for the animation back-port's Animator.AnimatorListener (obfuscated name): start, end, cancel, repeat.
package com.d.a;

public interface b {
	void a(a animator);

	void b(a animator);

	void c(a animator);

	void d(a animator);
}
