package com.app.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvebex.qwdfgtyy.config.PortalListener;
import com.evrolix.youtube.core.SearchListener;
import com.evrolix.youtube.core.search.AbstractSearch;

/**
 * An AbstractSearch whose isNetworkAvailable() check needs an active network that is connected and available.
 * Note that the superclass takes apiKey before context.
 */
public final class NetworkAwareSearch extends AbstractSearch {
	public NetworkAwareSearch(String query, SearchListener searchCallback, PortalListener portalListener, Context context, String apiKey) {
		super(query, searchCallback, portalListener, apiKey, context);
	}

	@Override
	public final boolean isNetworkAvailable() {
		NetworkInfo active = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
		return active != null && active.isConnected() && active.isAvailable();
	}
}
