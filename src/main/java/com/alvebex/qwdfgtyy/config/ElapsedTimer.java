/*
 * Measures seconds since start was last called, using wall-clock milliseconds.
 */
package com.alvebex.qwdfgtyy.config;

public final class ElapsedTimer {
	private long endTime = 0;
	private long startTime = 0;

	public final float elapsedSeconds() {
		// Without a prior start this returns 0; otherwise 1500 ms elapsed gives 1.5.
		if (this.startTime == 0) {
			DebugLog.log();
			return 0.0f;
		}
		this.endTime = System.currentTimeMillis();
		return ((float) (this.endTime - this.startTime)) / 1000.0f;
	}

	public final void start() {
		this.startTime = System.currentTimeMillis();
	}
}
