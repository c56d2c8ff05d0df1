// Stand-in for Volley's Request.Priority (obfuscated name com.android.volley.q); later constants are served first.
package com.android.volley;

public enum q {
    NORMAL, HIGH
}
