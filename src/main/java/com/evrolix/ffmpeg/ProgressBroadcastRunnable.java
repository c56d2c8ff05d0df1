/*
 * Wraps FfmpegDownloadService.sendProgressBroadcast in a Runnable, so the call can be posted or
 * scheduled as a task.
 */
package com.evrolix.ffmpeg;

final class ProgressBroadcastRunnable implements Runnable {
    final FfmpegDownloadService service;

    ProgressBroadcastRunnable(final FfmpegDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.sendProgressBroadcast();
    }
}
