/*
 * Calls the downloader listener's onUpdate every two seconds on the downloader's handler until
 * stopped is set.
 */
package com.evrolix.ffmpeg;

public final class ProgressTicker implements Runnable {
    final FileDownloader downloader;
    public boolean stopped;

    public ProgressTicker(FileDownloader downloader) {
        this.downloader = downloader;
        this.stopped = false;
    }

    @Override
    public final void run() {
        try {
            if (stopped) {

            } else {

                // If onUpdate throws, the repost is skipped, and the chain ends after the trace is
                // printed.
                this.downloader.listener.onUpdate();

                downloader.handler.postDelayed(this, 2000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
