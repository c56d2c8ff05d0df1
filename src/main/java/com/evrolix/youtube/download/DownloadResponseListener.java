package com.evrolix.youtube.download;

import com.android.volley.Response;
import com.alvebex.qwdfgtyy.config.DebugLog;

final class DownloadResponseListener implements Response.Listener
{
	final LinkGenerator owner;
	
	DownloadResponseListener(LinkGenerator owner) { this.owner = owner; }
			
	@Override
	public final void onResponse(Object o)
	{
		String response = (String) o;
		DebugLog.log();
		// pageSource is set before processPage(false) is called. Any exception while starting is
		// caught and passed to reportError.
		owner.pageSource = response;
		try 
		{
			owner.processPage(false);
		}
		catch(Exception e) 
		{ 
			owner.reportError(e); 
		}
	}
}
