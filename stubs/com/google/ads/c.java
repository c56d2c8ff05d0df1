// Stand-in for the ad SDK's ad listener (obfuscated name): a() when an ad has loaded.
package com.google.ads;

public interface c {
	void a();

	void b();
}
