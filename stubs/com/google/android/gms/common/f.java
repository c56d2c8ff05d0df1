// Stand-in for Play services' availability check (obfuscated name): reports the services present.
package com.google.android.gms.common;

import android.content.Context;

public final class f {
	/** 0: the services are present. */
	public static int a(Context context) {
		return 0;
	}
}
