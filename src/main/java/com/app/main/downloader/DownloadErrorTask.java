/*
 * Reports a failed or stopped download for a ServiceDownloadListener, reading its error and
 * progress. It toasts when the user stopped the job, saves partly downloaded jobs and shows an
 * interrupted notification, broadcasts the error, drops the job and stops the service once the
 * queue is empty.
 */
package com.app.main.downloader;

import android.widget.Toast;

import com.app.main.R;
import com.media.download.model.DownloadErrorType;
import com.evrolix.widget.CustomToast;

final class DownloadErrorTask implements Runnable {
    final ServiceDownloadListener owner;

    DownloadErrorTask(ServiceDownloadListener downloadListener) {
        this.owner = downloadListener;
    }

    @Override
    public final void run() {
        if (this.owner.error.getType().equals(DownloadErrorType.stopped)) {
            CustomToast.makeText(this.owner.service.getBaseContext(), R.string.stped, Toast.LENGTH_SHORT).show();
        }
        // More than 5 downloaded bytes counts as progress worth saving.
        if (this.owner.progress.getVideo().getDownloadedSize() > 5L) {
            YTFDService.saveJob(this.owner.service, this.owner.progress);
            YTFDService.showInterruptedNotification(this.owner.service, this.owner.progress);
        }
        this.owner.service.broadcastError(this.owner.error, this.owner.progress);
        YTFDService.removeJob(this.owner.progress);
        // removeJob runs first, so this check already excludes the failed job.
        if (YTFDService.isQueueEmpty()) {
            this.owner.service.stopSelf();
        }
    }
}
