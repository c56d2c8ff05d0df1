/*
 * Updates the download service's progress notification every five seconds from the shared
 * downloader's state, reposting itself until cancelled or until the downloader is cleared.
 */
package com.evrolix.ffmpeg;

final class ProgressPoller implements Runnable {
    final FfmpegDownloadService service;
    public boolean cancelled;

    ProgressPoller(FfmpegDownloadService service) {
        this.service = service;
        this.cancelled = false;
    }

    @Override
    public final void run() {
        if (cancelled) {

        } else {
            if (FfmpegDownloadService.downloader != null) {
                DownloadState info = FfmpegDownloadService.downloader.info;

                // Progress is truncated to a whole percent for the notification.
                FfmpegDownloadService.updateProgressNotification(service,
                        (int) info.getProgress());

                this.service.handler.postDelayed(this, 5000);
            }
        }
    }
}
