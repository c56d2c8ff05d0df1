package com.evrolix.youtube.core.search;

import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.q;
import com.android.volley.toolbox.i;
import com.android.volley.toolbox.y;
import com.android.volley.u;
import com.android.volley.v;
import com.android.volley.w;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Request whose body is decoded to a string and handed to the listener given here. Priority and
 * the User-Agent header can be set per request.
 */
public final class SearchRequest extends y 
{
	private q priority;
	
	 private w listener;
		private String userAgent;

		/**
		 * A null userAgent leaves the headers to the superclass. Priority starts at NORMAL until
		 * setPriority is called.
		 */
		public SearchRequest(String url, String userAgent, v errorListener, w listener) {
			super(url, listener, errorListener, (byte) 0);
			this.priority = q.NORMAL;
			this.listener = listener;
			this.userAgent = userAgent;
		}
		
    @Override
    protected final u a(m response) 
    {
        u result;
        try 
        {
            // The body is decoded with the charset name from i.a. An unsupported charset becomes
            // an error result rather than a thrown exception.
            String json = new String(response.b, i.a(response.c));
            result = u.a(json, i.a(response));
        } 
        catch (UnsupportedEncodingException e) 
        {
            result = u.a(new o(e));
            e.printStackTrace();
        }
        return result;
    }
    
    public final void setPriority(q priority) { this.priority = priority; }

    /** The tag by which RequestQueue.a(String) cancels the request. */
    public final void setTitle(String title) { this.tag = title; }

    /** Nothing to do: the queue keeps no response cache that a fresh request would bypass. */
    public final void prepare() { }
    
    @Override
    protected final void a(String response) { this.listener.a(response); }
    
    @Override
    public final Map k() 
	{
		Map headers;
		
		if (this.userAgent == null) 
		{	
			headers = super.k();
		}
		else 
		{
			headers = new HashMap();
			headers.put("User-Agent", this.userAgent);
		}
		return headers;
	}
    
    @Override
	public final q q() { return this.priority; }
}
