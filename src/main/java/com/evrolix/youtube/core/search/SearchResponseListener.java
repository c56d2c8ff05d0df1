package com.evrolix.youtube.core.search;

import com.android.volley.Response;

final class SearchResponseListener implements Response.Listener
{
	final AbstractSearch search;
	SearchResponseListener(AbstractSearch search) { this.search = search; }
    @Override
    public final void onResponse(Object o)
    {
    	// The cast assumes the request delivers a String. parseResponse's result is not used.
    	String response = (String) o;
    	this.search.parseResponse(response);
	}
}
