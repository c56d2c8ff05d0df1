// Stand-in for Volley's AuthFailureError (obfuscated name com.android.volley.a): HTTP 401 or 403.
package com.android.volley;

public class a extends ab {
}
