// Stand-in for Play services' connection callbacks (obfuscated name): a() on connection.
package com.google.android.gms.common;

public interface c {
	void a();
}
