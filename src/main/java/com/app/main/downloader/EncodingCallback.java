/*
 * Scan callback given to MediaScanner for finished downloads; it keeps the
 * ServiceDownloadListener.
 */
package com.app.main.downloader;

final class EncodingCallback implements ScanCallback {
    final ServiceDownloadListener owner;

    EncodingCallback(ServiceDownloadListener downloadListener) {
        this.owner = downloadListener;
    }
}
