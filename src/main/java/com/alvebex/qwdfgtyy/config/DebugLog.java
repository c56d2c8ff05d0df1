/*
 * Logging hooks; both methods only test the enabled flag, which starts false.
 */
package com.alvebex.qwdfgtyy.config;

public final class DebugLog {
    private static boolean enabled = false;

    public static void enable() {
        if (!enabled) {
        }
    }

    public static void log() {
        if (!enabled) {
        }
    }
}
