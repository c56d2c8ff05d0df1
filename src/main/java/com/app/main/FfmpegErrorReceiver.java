/*
 * Reacts to the ffmpeg service's error broadcast by reading the service's static lastError rather
 * than the intent, so the result depends on that field still holding the error being reported.
 * Whenever an error is present, the activity's ffmpeg progress view fades out. A stopped error
 * ends there; other types become a user message. Insufficient storage opens an activity message
 * with the available and required sizes, and the other listed types show a toast.
 */
package com.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrolix.ffmpeg.DownloadErrorType;
import com.evrolix.ffmpeg.FfmpegDownloadError;
import com.evrolix.ffmpeg.FfmpegDownloadService;
import com.evrolix.widget.CustomToast;

/**
 * {@link BroadcastReceiver} for errors reported by
 * {@link FfmpegDownloadService}
 */
final class FfmpegErrorReceiver extends BroadcastReceiver {

    /**
     * instance to parent activity
     */
    final MainDeskActivity activity;

    /**
     * @param activity_ instance to parent
     */
    FfmpegErrorReceiver(MainDeskActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (FfmpegDownloadService.lastError != null) {
            activity.ffmpegProgress.fadeOutHouse();
            // The stopped type only hides the progress view; no message is shown for it.
            if (!FfmpegDownloadService.lastError.getType().equals(DownloadErrorType.stopped)) {
                final FfmpegDownloadError e = FfmpegDownloadService.lastError;
                try {
                    if (e.getType().equals(
                            DownloadErrorType.InsufficientStorage)) {

                        // message holds "available,required" in bytes
                        final String ary[] = e.getMessage().split(",");

                        // For a message of "1048576,5242880", the second field, 5242880, becomes
                        // the required size and the first, 1048576, the available size, each
                        // formatted as readable text. A missing field or non-numeric text throws
                        // and is only printed.
                        final String requiredSize = FormatUtils
                                .formatBytes(Long.parseLong(ary[1]));
                        final String availSize = FormatUtils
                                .formatBytes(Long.parseLong(ary[0]));

                        String message = activity.getResources().getString(
                                R.string.insffs)
                                + "\n"
                                + activity.getResources().getString(
                                        R.string.avail)
                                + " : "
                                + availSize
                                + "\n"
                                + activity.getResources().getString(R.string.req)
                                + " : " + requiredSize;

                        activity.showMessage(message);

                    }

                    // These checks are separate ifs, but an error has a single type, so at most
                    // one branch shows a message.
                    if (e.getType().equals(DownloadErrorType.NoInternet)) {
                        CustomToast.makeText(activity.getBaseContext(),
                                R.string.nn, 0).show();
                    }

                    // Unknown errors and I/O errors share the same message string.
                    if (e.getType().equals(DownloadErrorType.UnknownError)) {
                        CustomToast.makeText(activity.getBaseContext(),
                                R.string.ude, 0).show();
                    }

                    if (e.getType().equals(DownloadErrorType.IOError)) {
                        CustomToast.makeText(activity.getBaseContext(),
                                R.string.ude, 0).show();
                    }

                    if (e.getType().equals(DownloadErrorType.CpuNotSupported)) {
                        CustomToast.makeText(activity.getBaseContext(),
                                R.string.ffmpeg_cpu_nt_sprted,
                                0).show();
                    }

                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
