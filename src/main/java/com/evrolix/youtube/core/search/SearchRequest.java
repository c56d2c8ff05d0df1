/*
 * A Volley string request for the search feed that sends a fixed User-Agent and carries its own
 * priority. parseNetworkResponse decodes the body and attaches cache headers taken from the
 * response, and deliverResponse hands the string to the stored listener.
 */
package com.evrolix.youtube.core.search;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class SearchRequest extends StringRequest 
{
	/**
	 * Returned by getPriority, so the value set through setPriority is what the queue sees; it
	 * starts as NORMAL.
	 */
	private Priority priority;
	
	 /**
	  * Kept here because deliverResponse is overridden to call it directly.
	  */
	 private Response.Listener listener;
		private String userAgent;

		public SearchRequest(String url, String userAgent, Response.ErrorListener errorListener, Response.Listener listener) {
			super(url, listener, errorListener);
			this.priority = Priority.NORMAL;
			this.listener = listener;
			this.userAgent = userAgent;
		}
		
    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) 
    {
        Response result;
        try 
        {
            // The body is decoded with the charset name from HttpHeaderParser.parseCharset. An
            // unsupported charset becomes an error result rather than a thrown exception.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } 
        catch (UnsupportedEncodingException e) 
        {
            result = Response.error(new ParseError(e));
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Called in search() before the request is added to the queue.
     */
    public final void setPriority(Priority priority) { this.priority = priority; }
    
    @Override
    protected final void deliverResponse(String response) { this.listener.onResponse(response); }
    
    @Override
    public final Map getHeaders() throws AuthFailureError
	{
		Map headers;
		
		// With a userAgent the map holds only the User-Agent entry and replaces the headers
		// super.getHeaders() would supply; for example, a non-null agent gives a one-entry map.
		if (this.userAgent == null) 
		{	
			headers = super.getHeaders();
		}
		else 
		{
			headers = new HashMap();
			headers.put("User-Agent", this.userAgent);
		}
		return headers;
	}
    
    @Override
	public final Priority getPriority() { return this.priority; }
}
