/*
 * Maps each Volley failure of a search request onto one AbstractSearch report method. The captive
 * portal check is restarted for network, no-connection, parse and timeout errors, but not for
 * server, auth or unknown errors.
 */
package com.evrolix.youtube.core.search;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

final class SearchErrorListener implements Response.ErrorListener 
{
	final AbstractSearch search;
	SearchErrorListener(AbstractSearch search) { this.search = search; }
	@Override
	public final void onErrorResponse(VolleyError error) 
	{
		// The instanceof tests run in this order, and the first matching branch alone handles the
		// error.
		if (error instanceof NetworkError) 
		{
			// Here and for NoConnectionError, isNetworkAvailable() decides between NoInternet and the other
			// report.
			if (!search.isNetworkAvailable()) 
			{
				search.reportNoInternet();
			}
			else
			{
				search.reportUnknownError();
			}
			search.restartPortalCheck();
		}
	else if (error instanceof ServerError) 
	{
		search.reportMethodFailure();
	}
	else if (error instanceof AuthFailureError) 
	{
		search.reportMethodFailure();
	}
	else if (error instanceof ParseError) 
	{
		// The portal check is restarted before the failure is reported to the listener.
		search.restartPortalCheck();
		search.reportMethodFailure();
	}
	else if (error instanceof NoConnectionError) 
	{
		if (!search.isNetworkAvailable()) 
		{
			search.reportNoInternet();
		}
		else 
		{
			search.reportTimeout();
		}
		search.restartPortalCheck();
	}
	else if (error instanceof TimeoutError) 
	{
		search.reportTimeout();
		search.restartPortalCheck();
	}
	else 
	{
		search.reportUnknownError();
	}
}
}
