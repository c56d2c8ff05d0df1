/*
 * Response listener for the fallback config request: casts the body to String and passes it to
 * ConfigLoader.applyConfig, ignoring the returned result.
 */
package com.alvebex.qwdfgtyy.config;

import com.android.volley.Response;

final class ConfigApplyListener implements Response.Listener {
    final ConfigLoader loader;

    ConfigApplyListener(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        this.loader.applyConfig(str);
    }
}
