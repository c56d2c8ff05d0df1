// Stand-in for Volley's VolleyError (obfuscated name com.android.volley.ab): a failed request.
package com.android.volley;

public class ab extends Exception {
    public ab() {
    }

    public ab(Throwable cause) {
        super(cause);
    }
}
