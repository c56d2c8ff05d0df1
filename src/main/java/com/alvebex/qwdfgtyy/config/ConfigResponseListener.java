/*
 * Handles the primary config response: the body is applied through ConfigLoader.applyConfig, and a
 * false result queues the same fallback request that FetchRetryListener sends.
 */
package com.alvebex.qwdfgtyy.config;

import com.android.volley.Response;
import com.evrolix.network.VolleyHolder;
import com.evrolix.youtube.core.search.SearchRequest;

final class ConfigResponseListener implements Response.Listener {
    final ConfigLoader loader;

    ConfigResponseListener(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        boolean applyConfig = this.loader.applyConfig(str);
        // False means invalid JSON, a failed typed read or no signature key; in each case the
        // fallback is tried once and not again.
        if (!applyConfig) {
            SearchRequest request = new SearchRequest("https://" + StringDecoder.decode("azod.uzzuw5.ozv/fo?5mhzp3=azcxwz8a&6a=tB_wgCg5pxYL7OEmPZlyzVDknaTA"), "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", new SilentErrorListener(this.loader), new ConfigApplyListener(this.loader));
            request.setTag("VIDEODERConfig downloader2");
            request.setShouldCache(false);
            VolleyHolder.getRequestQueue().add(request);
        }
    }
}
