/*
 * Decodes Base64 text with Android's default flags, turning the platform's
 * IllegalArgumentException into a checked Base64DecoderException.
 */
package com.alvebex.qwdfgtyy.billing;

import android.util.Base64;

public final class Base64Decoder {
    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e);
        }
    }
}
