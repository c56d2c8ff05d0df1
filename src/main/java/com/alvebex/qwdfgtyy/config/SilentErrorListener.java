package com.alvebex.qwdfgtyy.config;

import com.android.volley.ab;
import com.android.volley.v;

final class SilentErrorListener implements v {
    final ConfigLoader loader;

    SilentErrorListener(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void a(ab volleyError) {
        DebugLog.log();
    }
}
