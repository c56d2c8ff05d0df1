/*
 * A checked exception carrying a billing IabResult, whose message becomes the exception's own
 * message.
 */
package com.alvebex.qwdfgtyy.billing;

public final class IabException extends Exception {
    private final IabResult result;

    IabException(IabResult result) {
        super(result.message);
        this.result = result;
    }

    public final IabResult getResult() {
        return result;
    }
}
