/*
 * Callbacks FileDownloader fires when a download starts, fails or progresses.
 */
package com.evrolix.ffmpeg;

public interface DownloadListener {

    void onStart();

    void onError(FfmpegDownloadError error);

    void onUpdate();

}
