// Stand-in for Volley's Response.Listener (obfuscated name com.android.volley.w).
package com.android.volley;

public interface w {
    void a(Object response);
}
