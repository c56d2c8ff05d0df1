/*
 * Receives a search's outcome: a results list, a SearchError, or a spelling suggestion.
 */
package com.evrolix.youtube.core;

import java.util.ArrayList;

public interface SearchListener{
	@SuppressWarnings("rawtypes")
	void onResults(ArrayList results);
	void onError(SearchError error);
	void onSpellingSuggestion(String message);
}
