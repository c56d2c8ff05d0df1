package com.evrolix.ffmpeg;

final class DownloadStopRunnable implements Runnable {
    final FfmpegDownloadService service;

    DownloadStopRunnable(final FfmpegDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.sendAuFfmpegBroadcast();
    }
}
