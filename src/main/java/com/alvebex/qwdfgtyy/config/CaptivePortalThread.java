package com.alvebex.qwdfgtyy.config;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the checker's fields directly and calls the listener on this thread.
 */
final class CaptivePortalThread extends Thread {

    final CaptivePortalChecker checker;

    CaptivePortalThread(final CaptivePortalChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void run() {
        if (!checker.cancelled) {
            DebugLog.log();
            checker.timer.start();

            HttpURLConnection urlConnection = null;
            try {
                //0.Set url
                URL initialUrl = new URL("http://www.youtube.com");

                //1.get connection
                urlConnection = (HttpURLConnection) initialUrl.openConnection();

                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0");


                //If user cancel this during connection then there is no need to check the urls
                if (!checker.cancelled) {
                    //2.perform the request so that redirects are followed
                    urlConnection.getHeaderFields();

                    DebugLog.log();

                    // Cancellation is checked again before each report, so a cancel at any point
                    // before the callback suppresses it.
                    if (!checker.cancelled) {
                        //check if host is different then it is redirection
                        if (!initialUrl.getHost().equals(urlConnection.getURL().getHost())) {
                            if (!checker.cancelled) {
                                DebugLog.log();
                                checker.listener.onResult(true, urlConnection.getURL().toString());
                            }
                        } else {
                            if (!checker.cancelled) {
                                DebugLog.log();
                                checker.listener.onResult(false, null);
                            }
                        }
                    }
                }

            } catch (Exception previousUrl) {
                //Ignored, no result is reported
            } finally {
                //when finished reading data from server, just disconnect connection
                if (urlConnection != null) urlConnection.disconnect();

            }
        }
    }
}
