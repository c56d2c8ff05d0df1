// Stand-in for Volley's Request (obfuscated name com.android.volley.p): a GET that RequestQueue runs.
package com.android.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class p {
    final String url;
    final v errorListener;
    /** Set by SearchRequest.setTitle; RequestQueue.a(String) cancels by it. */
    protected Object tag;
    y retryPolicy;
    volatile boolean canceled;
    long sequence;

    protected p(String url, v errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Cancels the request: nothing is delivered for it afterwards. */
    public void i() {
        canceled = true;
    }

    public void a(y policy) {
        retryPolicy = policy;
    }

    /** Request headers. */
    public Map k() {
        return new HashMap();
    }

    public q q() {
        return q.NORMAL;
    }

    /** Parses the answer on the worker thread. */
    protected abstract u a(m response);

    /** Delivers a parsed result on the main thread. */
    protected abstract void b(Object result);
}
