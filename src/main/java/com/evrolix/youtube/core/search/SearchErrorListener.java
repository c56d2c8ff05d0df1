package com.evrolix.youtube.core.search;

import com.android.volley.aa;
import com.android.volley.ab;
import com.android.volley.l;
import com.android.volley.n;
import com.android.volley.o;
import com.android.volley.v;
import com.android.volley.z;

/**
 * Maps each error class to one report. The first matching instanceof branch wins, so reordering
 * changes the report for a subtype. Most branches also restart the portal check.
 */
final class SearchErrorListener implements v 
{
	final AbstractSearch search;
	SearchErrorListener(AbstractSearch search) { this.search = search; }
	@Override
	public final void a(ab error) 
	{
		if (error instanceof l) 
		{
			// Here and for n, search() decides between NoInternet and the other report.
			if (!search.search()) 
			{
				search.reportNoInternet();
			}
			else
			{
				search.getTitle();
			}
			search.showProgress();
		}
	else if (error instanceof z) 
	{
		search.reportMethodFailure();
	}
	else if (error instanceof com.android.volley.a) 
	{
		search.reportMethodFailure();
	}
	else if (error instanceof o) 
	{
		search.showProgress();
		search.reportMethodFailure();
	}
	else if (error instanceof n) 
	{
		if (!search.search()) 
		{
			search.reportNoInternet();
		}
		else 
		{
			search.reportTimeout();
		}
		search.showProgress();
	}
	else if (error instanceof aa) 
	{
		search.reportTimeout();
		search.showProgress();
	}
	else 
	{
		search.getTitle();
	}
}
}
