package com.evrolix.ffmpeg;

import com.app.main.downloader.ScanCallback;

final class EncodingDownloadListener implements ScanCallback {
    final FfmpegEncodingService service;

    EncodingDownloadListener(FfmpegEncodingService service) {
        this.service = service;
    }
}
