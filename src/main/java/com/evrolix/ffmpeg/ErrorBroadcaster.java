/*
 * Sends the error action intent through the encoding service's broadcastManager, as a Runnable
 * that can be posted to a handler.
 */
package com.evrolix.ffmpeg;

import android.content.Intent;

final class ErrorBroadcaster implements Runnable {
    final FfmpegEncodingService service;

    ErrorBroadcaster(FfmpegEncodingService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.broadcastManager.sendBroadcast(new Intent("videoder.fes.actionerror"));
    }
}
