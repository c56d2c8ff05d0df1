/*
 * Interface with no methods, held by SuggestionFetcher as its optional callback.
 */
package com.evrolix.youtube.core;

public interface SuggestionCallback {
}
