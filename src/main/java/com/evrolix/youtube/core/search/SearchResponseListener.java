package com.evrolix.youtube.core.search;

import com.android.volley.w;

final class SearchResponseListener implements w
{
	final AbstractSearch search;
	SearchResponseListener(AbstractSearch search) { this.search = search; }
    @Override
    public final void a(Object o)
    {
    	// The cast assumes the request delivers a String. setTitle's result is not used.
    	String response = (String) o;
    	this.search.setTitle(response);
	}
}
