/*
 * Error listener for the fallback config request; it only calls DebugLog.log, so a failed fallback
 * ends the fetch with no retry and no callback.
 */
package com.alvebex.qwdfgtyy.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SilentErrorListener implements Response.ErrorListener {
    final ConfigLoader loader;

    SilentErrorListener(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        DebugLog.log();
    }
}
