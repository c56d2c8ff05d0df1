// Stand-in for Play services' connection-failed listener (obfuscated name).
package com.google.android.gms.common;

public interface d {
	void a(a result);
}
