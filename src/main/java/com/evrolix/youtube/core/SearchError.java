/*
 * Pairs a SearchErrorType with a message; only the type has a getter.
 */
package com.evrolix.youtube.core;

public final class SearchError {

	private SearchErrorType type;
	private String message;
	
	public SearchError(SearchErrorType type,String message){
		this.type=type;
		this.message=message;
	}
	public SearchErrorType getType(){
		return this.type;
	}
}
