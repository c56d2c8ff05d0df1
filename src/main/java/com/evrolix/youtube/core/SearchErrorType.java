/*
 * Kinds of failure that a search reports to its listener inside a SearchError.
 */
package com.evrolix.youtube.core;

public enum SearchErrorType {
	NoResults,
	NoInternet,
	SearchMethodFailiure,
	RhinoError,
	UnknownError,
	Connection_timed_out
}
