package com.app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrolix.youtube.core.GoogleScraper;
import com.evrolix.youtube.core.SearchListener;

/**
 * The fallback search: scrapes the results page with GoogleScraper's script (the built-in one when
 * script is null). Like NetworkAwareSearch, it searches only on an active, connected network.
 */
public final class ContinueSearchTask extends GoogleScraper {
	private final Context context;

	public ContinueSearchTask(String query, SearchListener listener, String script, Context context) {
		super(query, listener, script);
		this.context = context;
	}

	@Override
	public final boolean isNetworkAvailable() {
		NetworkInfo active = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
		return active != null && active.isConnected() && active.isAvailable();
	}
}
