// Stand-in for Volley's HttpHeaderParser (obfuscated name com.android.volley.toolbox.i).
package com.android.volley.toolbox;

import com.android.volley.m;

import java.util.Map;

public class i {
    /** The charset named in Content-Type, ISO-8859-1 when none is named. */
    public static String a(Map headers) {
        String contentType = (String) headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) return pair[1].trim();
            }
        }
        return "ISO-8859-1";
    }

    /** The cache headers of the answer (the queue keeps no cache of its own). */
    public static Map a(m response) {
        return response.c;
    }
}
