// Stand-in for Volley's NetworkResponse (obfuscated name com.android.volley.m): body b and headers c of an answer.
package com.android.volley;

import java.util.Map;

public class m {
    public final byte[] b;
    public final Map c;

    public m(byte[] data, Map headers) {
        this.b = data;
        this.c = headers;
    }
}
