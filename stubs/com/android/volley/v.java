// Stand-in for Volley's Response.ErrorListener (obfuscated name com.android.volley.v).
package com.android.volley;

public interface v {
    void a(ab error);
}
