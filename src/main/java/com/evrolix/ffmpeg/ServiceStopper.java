/*
 * Tears down the download service. It stops the download, shows a toast if the last error was a
 * stop, broadcasts the error and stops the service.
 */
package com.evrolix.ffmpeg;

import android.widget.Toast;

import com.app.main.R;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.evrolix.widget.CustomToast;

final class ServiceStopper implements Runnable {
    private final FfmpegDownloadService service;

    ServiceStopper(FfmpegDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        DebugLog.log();

        FfmpegDownloadService.stopDownload(service);

        // lastError must be set before this runs, or this line throws.
        if (FfmpegDownloadService.lastError.getType().equals(DownloadErrorType.stopped)) {
            CustomToast.makeText(service.getBaseContext(), R.string.stped, Toast.LENGTH_SHORT).show();
        }

        service.sendErrorBroadcast();

        service.stopSelf();
    }
}
