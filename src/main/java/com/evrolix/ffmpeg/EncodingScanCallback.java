/*
 * Keeps the FfmpegEncodingService it was built with; the class itself declares no methods.
 */
package com.evrolix.ffmpeg;

import com.app.main.downloader.ScanCallback;

final class EncodingScanCallback implements ScanCallback {
    final FfmpegEncodingService service;

    EncodingScanCallback(FfmpegEncodingService service) {
        this.service = service;
    }
}
