/*
 * Called with true and the redirected URL when sign-in is needed, otherwise false and null.
 */
package com.alvebex.qwdfgtyy.config;

public interface PortalListener {
    void onResult(final boolean isSignInRequired, final String signInUrl);
}
