// Stand-in for Volley's ParseError (obfuscated name com.android.volley.o): the body could not be turned into a result.
package com.android.volley;

public class o extends ab {
    public o(Throwable cause) {
        super(cause);
    }
}
