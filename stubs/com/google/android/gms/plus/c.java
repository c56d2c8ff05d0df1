// Stand-in for Play services' plus client builder (obfuscated name).
package com.google.android.gms.plus;

import android.content.Context;

public final class c {
	private final com.google.android.gms.common.d failed;

	public c(Context context, com.google.android.gms.common.c connected, com.google.android.gms.common.d failed) {
		this.failed = failed;
	}

	/** An option whose argument was lost; the stand-in has nothing to set. */
	public c a() {
		return this;
	}

	public b b() {
		return new b(failed);
	}
}
