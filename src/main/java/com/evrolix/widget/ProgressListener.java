package com.evrolix.widget;

/**
 * A progress listener.
 * 
 */

public interface ProgressListener {

	/**
	 * Takes no arguments, so implementers learn only of completion, not of any progress value.
	 */
	void onProgressDone();
}
