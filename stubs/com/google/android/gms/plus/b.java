// Stand-in for Play services' plus client (obfuscated name): it never signs in.
package com.google.android.gms.plus;

import com.google.android.gms.common.a;
import com.google.android.gms.common.d;

public final class b {
	private final d failed;

	b(d failed) {
		this.failed = failed;
	}

	/** Connecting fails at once, with no resolution. */
	public void a() {
		failed.a(new a());
	}

	/** Disconnect: never connected. */
	public void b() {
	}
}
