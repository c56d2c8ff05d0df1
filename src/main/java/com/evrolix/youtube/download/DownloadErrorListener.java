package com.evrolix.youtube.download;

import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.v;
import com.android.volley.z;
import com.alvebex.qwdfgtyy.config.DebugLog;

final class DownloadErrorListener implements v 
{
	final LinkGenerator owner;
	DownloadErrorListener(LinkGenerator owner) { this.owner = owner; }
	
	@Override
	public final void a(ab error) 
	{
		DebugLog.log();
		
		error.printStackTrace();
		// Connectivity is checked before the error type, so a lost connection overrides every
		// other report.
		if (!owner.hasInternet())
		{
			owner.reportNoInternet();
		}
		else if (error instanceof l) 
		{
			if (!owner.hasInternet()) 
			{
				owner.reportNoInternet();
			}
			else 
			{
				owner.reportError(error);
			}
			// For l and n, onFinished() runs after the report. For o it runs before the report,
			// and for aa after it. The z, a and fallback branches never call it.
			owner.onFinished();
		}
		else if (error instanceof z || error instanceof com.android.volley.a) 
		{
			owner.reportError(error);
		}
		else if (error instanceof o) 
		{
			owner.onFinished();
			owner.reportError(error);
		}
		else if (error instanceof n) 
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
		else if(error instanceof aa) 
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
