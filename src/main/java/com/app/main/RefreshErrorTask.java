/*
 * Runnable posted by the download error receiver; when run, it calls refresh() on that receiver's
 * activity.
 */
package com.app.main;

final class RefreshErrorTask implements Runnable {
    final DownloadErrorReceiver receiver;

    RefreshErrorTask(DownloadErrorReceiver receiver_) {
        this.receiver = receiver_;
    }

    public final void run() {
        receiver.activity.refresh();
    }
}
