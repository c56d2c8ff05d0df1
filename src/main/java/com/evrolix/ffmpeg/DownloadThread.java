/*
 * Runs one FileDownloader's blocking download on its own thread, off the caller's.
 */
package com.evrolix.ffmpeg;

final class DownloadThread extends Thread {
    private final FileDownloader downloader;

    DownloadThread(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        this.downloader.download();
    }
}
