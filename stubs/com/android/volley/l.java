// Stand-in for Volley's NetworkError (obfuscated name com.android.volley.l): I/O failed after the server answered.
package com.android.volley;

public class l extends ab {
    public l(Throwable cause) {
        super(cause);
    }
}
