/*
 * Reports the end of an encoding or mux job. It shows a short toast chosen by which part of the
 * update is set, then has the service save the update and show its completion notification.
 */
package com.evrolix.ffmpeg;

import android.widget.Toast;

import com.app.main.R;
import com.media.download.model.ProgressUpdate;
import com.evrolix.widget.CustomToast;

final class CompletionNotifier implements Runnable {
    final FfmpegEncodingService service;
    private final ProgressUpdate progressUpdate;

    CompletionNotifier(FfmpegEncodingService service, ProgressUpdate progressUpdate) {
        this.service = service;
        this.progressUpdate = progressUpdate;
    }

    @Override
    public final void run() {
        if (this.progressUpdate.getMp3Update() != null) {
            CustomToast.makeText(service.getBaseContext(), R.string.encoding_complete, Toast.LENGTH_SHORT).show();
        } else if (this.progressUpdate.getMuxUpdate() != null) {
            CustomToast.makeText(service.getBaseContext(), R.string.mux_complete, Toast.LENGTH_SHORT).show();
        }
        // Saving and the notification run even when the update has neither part and no toast was
        // shown.
        service.saveEncodedUpdate(progressUpdate);
        service.showCompletionNotification(progressUpdate);
    }
}
