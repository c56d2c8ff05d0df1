package com.alvebex.qwdfgtyy.ui;

/**
 * A event listener for handling user answers to questions
 */
public interface QuestionListener {

	/**
	 * Called when a user replies to the question via the left 
	 * option "LEFT_LABEL" that was specified in the instance creation 
	 */
	public void onAnswered(QuestionDialog dialog);
}
