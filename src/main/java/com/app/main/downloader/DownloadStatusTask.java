/*
 * Runs the follow-up work when a download's state changes. It broadcasts the current progress
 * first. A completed download is then either handed to FfmpegEncodingService for MP3 conversion or
 * audio-video muxing, or finished with a toast, a notification, counters and a media scan; an
 * interrupted download is saved and notified. In both cases the job is removed from the
 * YTFDService queue, and the service stops once the queue is empty. Any other status gets only the
 * broadcast.
 */
package com.app.main.downloader;

import android.content.Intent;
import android.widget.Toast;

import com.app.main.R;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.media.download.model.EncodingBitrateMp3;
import com.media.download.model.Mp3Update;
import com.media.download.model.MuxUpdate;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;
import com.evrolix.ffmpeg.FfmpegEncodingService;
import com.evrolix.widget.CustomToast;

import java.io.File;

final class DownloadStatusTask implements Runnable {
    final ServiceDownloadListener owner;

    DownloadStatusTask(ServiceDownloadListener downloadListener) {
        this.owner = downloadListener;
    }

    @Override
    public final void run() {
        // Every status change is broadcast before any branch below alters the progress object.
        this.owner.service.broadcastUpdate(this.owner.progress, false);
        DebugLog.log();
        ServiceDownloadListener downloadListener = this.owner;
        ProgressUpdate pu = this.owner.progress;
        DebugLog.log();
        if (pu.getStatus().equals(ProgressStatus.COMPLETE)) {
            // The two replaces give the muxed name whether or not the name already has the suffix:
            // "clip.mp4" and "clip_muxed.mp4" both become "clip_muxed.mp4". This catches a
            // progress that comes back after its mux has finished.
            if (pu.getVideo().isCompleted() && new File(pu.getVideo().getDirectory(), pu.getVideo().getFileName().replace("_muxed.mp4", ".mp4").replace(".mp4", "_muxed.mp4")).exists()) {
                // Clearing the completed flag and dropping the audio keep the mux branch below
                // from running again on a file that is already muxed.
                pu.getVideo().setCompleted(false);
                pu.setAudio(null);
                pu.getVideo().setFileName(pu.getVideo().getFileName().replace("_muxed.mp4", ".mp4").replace(".mp4", "_muxed.mp4"));
                // The total size comes from the muxed file on disk, read before the file name is
                // replaced with the title.
                pu.getVideo().setTotalSize(new File(pu.getVideo().getDirectory(), pu.getVideo().getFileName()).length());
                pu.getVideo().setFileName(pu.getVideo().getTitle());
                pu.updateProgressFromVideo();
                downloadListener.progress = pu;
            }
            // Saved as a finished download before ffmpeg gets it: a stopped or failed encode leaves it listed so.
            YTFDService.saveJob(downloadListener.service, downloadListener.progress);
            // An m4a file takes this branch ahead of the mux branch and is converted to MP3 at a
            // constant 192k.
            if (pu.getVideo().getExtension().equalsIgnoreCase("m4a")) {
                Mp3Update mp3Update = new Mp3Update();
                mp3Update.setDownloadedSize(0L);
                mp3Update.setTotalSize(3L);
                // Every occurrence of "m4a" in the name is replaced; for example, "song.m4a"
                // becomes "song.mp3".
                mp3Update.setOutputFileName(pu.getVideo().getFileName().replace("m4a", "mp3"));
                mp3Update.setOutputDirectory(pu.getVideo().getDirectory());
                EncodingBitrateMp3 bitrate = new EncodingBitrateMp3();
                bitrate.setEncoding("CBR");
                bitrate.setBitrate("192k");
                mp3Update.setEncodingBitrate(bitrate);
                mp3Update.setSourceFileName(pu.getVideo().getFileName());
                mp3Update.setSourceDirectory(pu.getVideo().getDirectory());
                pu.setMp3Update(mp3Update);
                // The status and the reset progress are set before the progress goes into the
                // intent, so the encoding service receives it as ONGOING with the MP3 job
                // attached.
                pu.setStatus(ProgressStatus.ONGOING);
                pu.resetProgress();
                Intent intent = new Intent(downloadListener.service.getBaseContext(), FfmpegEncodingService.class);
                intent.putExtra("videoder.fes.extraupdate", pu);
                downloadListener.service.startService(intent);
            } else if (pu.getVideo().isCompleted() && pu.getAudio() != null) {
                MuxUpdate muxUpdate = new MuxUpdate();
                muxUpdate.setMuxedSize(0L);
                muxUpdate.setTotalSize(3L);
                muxUpdate.setVideoFileName(pu.getVideo().getFileName());
                muxUpdate.setVideoDirectory(pu.getVideo().getDirectory());
                muxUpdate.setAudioFileName(pu.getAudio().getFileName());
                muxUpdate.setAudioDirectory(pu.getAudio().getDirectory());
                // The output sits beside the video; for example, "clip.mp4" becomes
                // "clip_muxed.mp4", the name the check at the top of run looks for.
                muxUpdate.setOutputFileName(pu.getVideo().getFileName().replace(".mp4", "_muxed.mp4"));
                muxUpdate.setOutputDirectory(pu.getVideo().getDirectory());
                pu.setMuxUpdate(muxUpdate);
                pu.setStatus(ProgressStatus.ONGOING);
                pu.resetProgress();
                Intent intent = new Intent(downloadListener.service.getBaseContext(), FfmpegEncodingService.class);
                intent.putExtra("videoder.fes.extraupdate", pu);
                downloadListener.service.startService(intent);
            } else {
                // Only this branch shows the toast and notification, increments the counters and
                // scans the file; the encoding branches do none of this here.
                CustomToast.makeText(downloadListener.service.getBaseContext(), R.string.dc, Toast.LENGTH_SHORT).show();
                YTFDService.showCompletedNotification(downloadListener.service, downloadListener.progress);
                AppPrefs.incrementRatingCount(downloadListener.service.getApplicationContext());
                AppPrefs.incrementAdCount(downloadListener.service.getApplicationContext());
                AppPrefs.incrementDownloadCount(downloadListener.service.getApplicationContext());
                new MediaScanner(downloadListener.service.getApplicationContext()).scanFile(new File(downloadListener.progress.getVideo().getDirectory(), downloadListener.progress.getVideo().getFileName()), new EncodingCallback(downloadListener));
            }
            // The job leaves the queue in every completed branch, even when encoding has just been
            // started.
            YTFDService.removeJob(downloadListener.progress);
            if (YTFDService.isQueueEmpty()) {
                downloadListener.service.stopSelf();
            }
        } else if (pu.getStatus().equals(ProgressStatus.INTERRUPTED)) {
            YTFDService.saveJob(downloadListener.service, downloadListener.progress);
            YTFDService.showInterruptedNotification(downloadListener.service, downloadListener.progress);
            DebugLog.log();
            YTFDService.removeJob(downloadListener.progress);
            if (YTFDService.isQueueEmpty()) {
                downloadListener.service.stopSelf();
            }
        }
    }
}
