/*
 * Receives stop requests for the download service. An extra value of 1 stops the service's
 * download, flags the downloader as stopped by the user and shows a toast.
 */
package com.evrolix.ffmpeg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.main.R;
import com.evrolix.widget.CustomToast;

final class StopReceiver extends BroadcastReceiver {
    private final FfmpegDownloadService service;

    StopReceiver(FfmpegDownloadService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        int command = intent.getIntExtra("videoder.ffmegecm", -1);
        if (command != -1) {
            if (command == 1) {
                FfmpegDownloadService.stopDownload(service);

                // stop(true) makes the download loop report a stopped error. The downloader must
                // be non-null here.
                FfmpegDownloadService.downloader.stop(true);
                CustomToast.makeText(service.getBaseContext(), R.string.stpn, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
