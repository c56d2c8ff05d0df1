package com.evrolix.ffmpeg;

final class DownloadThread extends Thread {
    private final FileDownloader f;

    DownloadThread(FileDownloader f) {
        this.f = f;
    }

    @Override
    public void run() {
        this.f.download();
    }
}
