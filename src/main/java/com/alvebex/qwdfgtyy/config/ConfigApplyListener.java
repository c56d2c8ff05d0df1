package com.alvebex.qwdfgtyy.config;

import com.android.volley.w;

final class ConfigApplyListener implements w {
    final ConfigLoader loader;

    ConfigApplyListener(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override
    public final void a(Object obj) {
        String str = (String) obj;
        this.loader.applyConfig(str);
    }
}
