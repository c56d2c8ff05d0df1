/*
 * Refreshes the encoding progress notification every three seconds by reposting itself on the
 * service handler while the shared current encoder runs.
 */
package com.evrolix.ffmpeg;

import com.app.main.R;

final class EncodingTicker implements Runnable {
    final FfmpegEncodingService service;
    public boolean stopped;

    EncodingTicker(FfmpegEncodingService service) {
        this.service = service;
        this.stopped = false;
    }

    @Override
    public final void run() {

        if (stopped) {

        } else {
            // The chain ends here for good when no encoder is running or it has stopped. It must
            // be posted again to resume, as it must after stopped is set.
            if (FfmpegEncodingService.currentEncoder == null || FfmpegEncodingService.currentEncoder.isStopped()) {

            } else {

                if (FfmpegEncodingService.currentEncoder.currentUpdate.getMp3Update() != null) {
                    // Mp3 jobs show their output directory; mux jobs show their audio directory.
                    service.showProgressNotification(FfmpegEncodingService.currentEncoder.currentUpdate.getMp3Update().getOutputDirectory(), FfmpegEncodingService.currentEncoder.currentUpdate.getProgress(), R.string.encoding);
                } else if (FfmpegEncodingService.currentEncoder.currentUpdate.getMuxUpdate() != null) {
                    service.showProgressNotification(FfmpegEncodingService.currentEncoder.currentUpdate.getMuxUpdate().getAudioDirectory(), FfmpegEncodingService.currentEncoder.currentUpdate.getProgress(), R.string.muxing);
                }

                this.service.handler.postDelayed(this, 3000);
            }
        }
    }
}
