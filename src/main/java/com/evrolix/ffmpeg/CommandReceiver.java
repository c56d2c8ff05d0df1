/*
 * Handles stop commands broadcast to the encoding service. The intent carries a StopCommand
 * ordinal. For stop1 it also carries a ProgressUpdate naming one job: that job is removed from the
 * shared static queue if it is still pending, and stopped if it is the job the shared
 * currentEncoder is running. For stopAll, the running encoder is stopped and then the service
 * itself.
 */
package com.evrolix.ffmpeg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.media.download.model.ProgressUpdate;

final class CommandReceiver extends BroadcastReceiver {
    final FfmpegEncodingService service;

    CommandReceiver(FfmpegEncodingService service) {

        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                // -1 marks an intent with no command. An ordinal outside StopCommand makes
                // values() throw, and the catch below swallows it.
                int commandOrdinal = intent.getIntExtra("videoder.fes.extracommandordinal", -1);
                if (commandOrdinal != -1) {
                    StopCommand command = StopCommand.values()[commandOrdinal];

                    if (command.equals(StopCommand.stop1)) {

                        ProgressUpdate update = intent.getParcelableExtra("videoder.fes.extraupdate");
                        if (update == null) {
                        } else {

                            // drop the matching entry from the pending queue
                            for (int i = 0; i < FfmpegEncodingService.queue.size(); i++) {

                                // The mp3 parts are compared only when both sides have one.
                                // Otherwise the mux parts are compared, and an entry whose mux
                                // part is null on either side is skipped.
                                if (FfmpegEncodingService.queue.get(i).getMp3Update() == null || update.getMp3Update() == null) {
                                    if (FfmpegEncodingService.queue.get(i).getMuxUpdate() != null && update.getMuxUpdate() != null) {
                                        if (FfmpegEncodingService.queue.get(i).getMuxUpdate().matches(update.getMuxUpdate())) {

                                            // Only the first match is removed. The break right
                                            // after the removal keeps the loop from reading
                                            // shifted indexes.
                                            FfmpegEncodingService.queue.remove(i);

                                            break;
                                        }
                                    }
                                } else {
                                    if (FfmpegEncodingService.queue.get(i).getMp3Update().matches(update.getMp3Update())) {

                                        FfmpegEncodingService.queue.remove(i);

                                        break;
                                    }
                                }
                            }

                            // stop the running job if it is the one requested
                            if (FfmpegEncodingService.currentEncoder == null) {
                            } else {

                                // The mp3 comparison is used when both sides have an mp3 part. If
                                // either lacks one, the mux parts are tried instead, so the job is
                                // stopped only when parts of the same kind match.
                                if (update.getMp3Update() != null && FfmpegEncodingService.currentEncoder.currentUpdate.getMp3Update() != null) {
                                    if (update.getMp3Update().matches(FfmpegEncodingService.currentEncoder.currentUpdate.getMp3Update())) {

                                        FfmpegEncodingService.currentEncoder.stop();
                                    }
                                } else if (update.getMuxUpdate() != null && FfmpegEncodingService.currentEncoder.currentUpdate.getMuxUpdate() != null) {
                                    if (update.getMuxUpdate().matches(FfmpegEncodingService.currentEncoder.currentUpdate.getMuxUpdate())) {

                                        FfmpegEncodingService.currentEncoder.stop();
                                    }

                                }

                            }
                        }
                    } else if (command.equals(StopCommand.stopAll)) {

                        if (FfmpegEncodingService.currentEncoder == null) {
                        } else {

                            FfmpegEncodingService.currentEncoder.stop();
                        }
                        // The service is stopped even when no encoder is running.
                        service.stopSelf();
                    }
                }
            } catch (Exception e) {
                // Any failure while handling the command is only printed, and the broadcast is
                // otherwise ignored.
                e.printStackTrace();
            }
        }
    }
}
