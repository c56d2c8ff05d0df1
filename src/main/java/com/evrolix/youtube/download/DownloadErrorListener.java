/*
 * Routes Volley failures of a LinkGenerator request to its report methods, logging and printing
 * each error first. Internet access is checked before the error type, so with no connection every
 * error becomes reportNoInternet alone and onFinished() is not called.
 */
package com.evrolix.youtube.download;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.alvebex.qwdfgtyy.config.DebugLog;

final class DownloadErrorListener implements Response.ErrorListener 
{
	final LinkGenerator owner;
	DownloadErrorListener(LinkGenerator owner) { this.owner = owner; }
	
	@Override
	public final void onErrorResponse(VolleyError error) 
	{
		DebugLog.log();
		
		error.printStackTrace();
		if (!owner.hasInternet())
		{
			owner.reportNoInternet();
		}
		else if (error instanceof NetworkError) 
		{
			if (!owner.hasInternet()) 
			{
				owner.reportNoInternet();
			}
			else 
			{
				owner.reportError(error);
			}
			// For NetworkError and NoConnectionError, onFinished() runs after the report. For
			// ParseError it runs before the report, and for TimeoutError after it. The ServerError,
			// AuthFailureError and fallback branches never call it.
			owner.onFinished();
		}
		else if (error instanceof ServerError || error instanceof AuthFailureError) 
		{
			// Server and auth errors are reported without calling onFinished().
			owner.reportError(error);
		}
		else if (error instanceof ParseError) 
		{
			owner.onFinished();
			owner.reportError(error);
		}
		else if (error instanceof NoConnectionError) 
		{
			if (!owner.hasInternet()) 
			{
				owner.reportNoInternet();
			}
			else 
			{
				owner.reportError(error);
			}
			owner.onFinished();
		}
		else if(error instanceof TimeoutError) 
		{
			owner.reportError(error);
			owner.onFinished();
		}
		else
		{
			owner.reportError(error);
		}
	}
}
