/*
 * Receives download failure broadcasts and passes the error, along with the failed job's progress
 * record, to the owning activity for display. It then schedules a refresh of that activity 400 ms
 * later on the activity's handler.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.download.model.DownloadError;
import com.media.download.model.ProgressUpdate;

/**
 * {@link BroadcastReceiver} for download failures reported by the download
 * service
 */
final class DownloadErrorReceiver extends BroadcastReceiver {

    /**
     * instance to parent activity
     */
    final MainDeskActivity activity;

    /**
     * @param activity_ instance to parent
     */
    DownloadErrorReceiver(MainDeskActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public final void onReceive(Context c, Intent in) {
        try {
            DownloadError e = in
                    .getParcelableExtra("videoder.ytds.extraerror");

            if (e != null) {
                ProgressUpdate pu = in
                        .getParcelableExtra("videoder.ytds.extrajob");

                activity.showDownloadError(e, pu);
            }

            // The refresh is posted even when the intent carries no error, so each broadcast ends
            // in a refresh unless reading an extra throws.
            activity.handler.postDelayed(new RefreshErrorTask(this), 400);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
