// Stand-in for Volley's StringRequest (obfuscated name com.android.volley.toolbox.y): a GET whose body is
// handed to the listener as a String; subclasses decode the body.
package com.android.volley.toolbox;

import com.android.volley.p;
import com.android.volley.v;
import com.android.volley.w;

public abstract class y extends p {
    private final w listener;

    /** The byte is passed as 0 by the one caller; every request here is a GET. */
    public y(String url, w listener, v errorListener, byte unused) {
        super(url, errorListener);
        this.listener = listener;
    }

    protected void a(String response) {
        listener.a(response);
    }

    @Override
    protected final void b(Object result) {
        a((String) result);
    }
}
