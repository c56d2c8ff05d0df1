// Stand-in for Volley's NoConnectionError (obfuscated name com.android.volley.n): no answer from the server at all.
package com.android.volley;

public class n extends l {
    public n(Throwable cause) {
        super(cause);
    }
}
