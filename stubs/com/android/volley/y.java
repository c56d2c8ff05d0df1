// Stand-in for Volley's RetryPolicy (obfuscated name com.android.volley.y); requests are never retried.
package com.android.volley;

public interface y {
    /** Connect and read timeout in milliseconds. */
    int a();
}
