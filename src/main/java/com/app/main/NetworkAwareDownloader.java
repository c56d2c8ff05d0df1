package com.app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvebex.qwdfgtyy.config.PortalListener;
import com.evrolix.youtube.core.SearchListener;
import com.evrolix.youtube.core.search.AbstractSearch;

/**
 * An AbstractSearch whose search() check needs an active network that is connected and available.
 * Note that the superclass takes sourceName before context.
 */
public final class NetworkAwareDownloader extends AbstractSearch {
	public NetworkAwareDownloader(String query, SearchListener searchCallback, PortalListener v8CacheListener, Context context, String sourceName) {
		super(query, searchCallback, v8CacheListener, sourceName, context);
	}

	@Override
	public final boolean search() {
		NetworkInfo active = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
		return active != null && active.isConnected() && active.isAvailable();
	}
}
