// Stand-in for Volley's ServerError (obfuscated name com.android.volley.z): any other HTTP status of 400 or more.
package com.android.volley;

public class z extends ab {
}
