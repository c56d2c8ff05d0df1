// Stand-in for Volley's Response (obfuscated name com.android.volley.u): a parsed result or an error.
package com.android.volley;

import java.util.Map;

public class u {
    final Object result;
    final ab error;

    private u(Object result, ab error) {
        this.result = result;
        this.error = error;
    }

    /** The queue keeps no response cache, so the cache headers are not kept either. */
    public static u a(Object result, Map cacheHeaders) {
        return new u(result, null);
    }

    public static u a(ab error) {
        return new u(null, error);
    }
}
