/*
 * Posted to poll the ffmpeg binary download held in FfmpegDownloadService's static downloader.
 * While the status is ONGOING, each run only sends a progress broadcast. Once the status is
 * COMPLETE and the downloaded file exists, the file is copied into the private bin directory as
 * ffmpeg, where EncodingProcess looks for it. A successful copy deletes the download and notifies,
 * broadcasts and toasts completion. A false result records an IOError, broadcasts it and notifies
 * an interruption. After either outcome, or an exception that is only printed, the service stops
 * itself; any other status does nothing.
 */
package com.evrolix.ffmpeg;

import android.content.Context;
import android.widget.Toast;

import com.app.main.R;
import com.media.download.model.ProgressStatus;
import com.evrolix.widget.CustomToast;

import java.io.File;

final class InstallCheckRunnable implements Runnable {
    final FfmpegDownloadService service;

    InstallCheckRunnable(final FfmpegDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if(FfmpegDownloadService.downloader.info.getStatus().equals(ProgressStatus.ONGOING))
            service.sendProgressBroadcast();
        // a second check posted before the install finds no download left to install
        else if(FfmpegDownloadService.downloader.info.getStatus().equals(ProgressStatus.COMPLETE) && new File(FfmpegDownloadService.downloader.info.getDirectory(), FfmpegDownloadService.downloader.info.getFileName()).exists()) {
            try {
                boolean result = FfmpegSupport.copyFile(new File(FfmpegDownloadService.downloader.info.getDirectory(), FfmpegDownloadService.downloader.info.getFileName()), new File(service.getDir("bin", Context.MODE_PRIVATE), "ffmpeg"));
                if (result) {
                    File file = new File(FfmpegDownloadService.downloader.info.getDirectory(), FfmpegDownloadService.downloader.info.getFileName());
                    file.delete();
                    FfmpegDownloadService.notifyCompleted(service);
                    service.sendProgressBroadcast();
                    CustomToast.makeText(service.getBaseContext(), R.string.ffmpeg_installation_successful, Toast.LENGTH_SHORT).show();
                } else {
                    FfmpegDownloadService.lastError = new FfmpegDownloadError(DownloadErrorType.IOError, "error coppying ffmpeg to app private directory");
                    service.sendErrorBroadcast();
                    FfmpegDownloadService.notifyInterrupted(service);
                    CustomToast.makeText(service.getBaseContext(), R.string.ffmpegif, Toast.LENGTH_SHORT).show();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            service.stopSelf();

        }
    }


}
