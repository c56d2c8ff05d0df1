/*
 * Decides whether the current Wi-Fi network needs a sign-in page. check keeps the listener; with
 * Wi-Fi connected it starts a CaptivePortalThread that reads this object's listener, timer and
 * cancelled fields, otherwise it reports false at once on the caller's thread. cancel sets the
 * volatile flag the thread polls, suppressing any later result.
 */
package com.alvebex.qwdfgtyy.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CaptivePortalChecker {

    volatile PortalListener listener = null;
    ElapsedTimer timer = new ElapsedTimer();
    volatile boolean cancelled = false;

    public final void cancel() {
        cancelled = true;
    }

    public final void check(final Context context, final PortalListener portalListener) {
        listener = portalListener;

        if (listener != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifiInfo.isConnected()) {
                //Wifi is connected, so check whether it is captive
                DebugLog.log();
                new CaptivePortalThread(this).start();
            } else {
                //Wifi not connected, so no possibility of sign in
                DebugLog.log();
                listener.onResult(false, null);
            }
        }
    }

}
