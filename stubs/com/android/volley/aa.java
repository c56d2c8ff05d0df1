// Stand-in for Volley's TimeoutError (obfuscated name com.android.volley.aa): connect or read timed out.
package com.android.volley;

public class aa extends ab {
    public aa(Throwable cause) {
        super(cause);
    }
}
