package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.download.model.ProgressStatus;
import com.evrolix.ffmpeg.FfmpegDownloadService;

/**
 * {@link BroadcastReceiver} for progress updates provided by
 * {@link FfmpegDownloadService}, constantly updates the progress view
 */
final class FfmpegProgressReceiver extends BroadcastReceiver {

    /**
     * instance to parent activity
     */
    final MainDeskActivity activity;

    /**
     * @param activity_ instance to parent
     */
    FfmpegProgressReceiver(final MainDeskActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Progress comes from FfmpegDownloadService.downloader, not from the intent. Nothing is
        // updated when there is no downloader or it is interrupted. The percentage is truncated,
        // so 42.9 shows as 42.
        if (FfmpegDownloadService.downloader != null && !FfmpegDownloadService.downloader.info.getStatus().equals(
                ProgressStatus.INTERRUPTED))
            activity.ffmpegProgress.updateProgress(
                    (int) FfmpegDownloadService.downloader.info.getProgress());

    }
}
