package com.app.main.downloader;

final class EncodingCallback implements ScanCallback {
    final DownloadListener2 owner;

    EncodingCallback(DownloadListener2 downloadListener) {
        this.owner = downloadListener;
    }
}
