// Stand-in for the ad SDK's interstitial ad: never ready, so nothing is ever shown.
package com.google.ads;

public final class InterstitialAd {
	/** Whether an ad is ready to show. */
	public boolean a() {
		return false;
	}

	/** Shows the ad: there is none. */
	public void b() {
	}
}
