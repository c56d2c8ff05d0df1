/*
 * Holds the one Volley request queue that other classes share.
 */
package com.evrolix.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class VolleyHolder {

    /**
     * Queue for the requests.
     */
    private static RequestQueue requestQueue;


    /**
     * Throws IllegalStateException until initialize has run.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("Not initialized");
        }
    }

    public static void initialize(Context context) {
        // Each call replaces the shared queue with a new one.
        requestQueue = Volley.newRequestQueue(context);
    }
}
