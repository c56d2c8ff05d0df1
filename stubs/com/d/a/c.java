// Stand-in for the animation back-port's AnimatorListenerAdapter (obfuscated name).
package com.d.a;

public abstract class c implements b {
	public void a(a animator) {
	}

	public void b(a animator) {
	}

	public void c(a animator) {
	}

	public void d(a animator) {
	}
}
