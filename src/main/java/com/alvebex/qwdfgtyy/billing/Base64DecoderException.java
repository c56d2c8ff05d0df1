/*
 * A checked exception that wraps the cause of a failed Base64 decode.
 */
package com.alvebex.qwdfgtyy.billing;

public final class Base64DecoderException extends Exception {
    Base64DecoderException(Throwable cause) {
        super(cause);
    }
}
