/*
 * Receives the outcome of a successful config apply; ConfigLoader calls at most one method per
 * document.
 */
package com.alvebex.qwdfgtyy.config;

public interface ConfigCallback {
	void onBannedVersion();

	void onMinVersionRequired(int minVersion);

	void onPromotionReceived(PromotionInfo info);
}
