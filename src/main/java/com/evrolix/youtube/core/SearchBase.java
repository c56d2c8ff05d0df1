/*
 * Holds the state common to a search: the query, the listener that gets results or errors, a
 * results list, and a cancel flag.
 */
package com.evrolix.youtube.core;

import java.util.ArrayList;

public abstract class SearchBase {
	protected String query;
	protected SearchListener listener;
	/**
	 * volatile, so a cancel() made on one thread is seen by a worker thread that checks the flag.
	 */
	protected volatile boolean cancelled;
	protected ArrayList results;
	public abstract boolean isNetworkAvailable();
	public SearchBase(String query,SearchListener listener){
		this.query=query;
		this.listener=listener;
		this.cancelled=false;
		results=new ArrayList();
	}
	public void cancel(){
		this.cancelled=true;
	}
}
