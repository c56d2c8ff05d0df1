/*
 * Android service that queues ffmpeg jobs sent in start intents and runs them one at a time. Each
 * job either extracts audio to a file or muxes separate audio and video into one file.
 * onStartCommand drops jobs matching one already queued or running, queues the rest, and starts an
 * FfmpegEncoder when none exists; onProcessFinished and onError then take the next queued job.
 * Output lines become total and done seconds on the job's update, and a success deletes the
 * inputs, scans the output and posts a completion notice. The queue, last error and current
 * encoder are static, and listener callbacks arrive on worker threads, so broadcasts go through a
 * main-thread Handler.
 */
package com.evrolix.ffmpeg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import com.app.main.FormatUtils;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.app.main.downloader.MediaScanner;
import com.media.download.model.FFMPEGError;
import com.media.download.model.FFMPEGErrorType;
import com.media.download.model.ProgressUpdate;
import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.data.DownloadStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * receive update
 *  check if the same update is already queued or being encoded
 *      if yes- ignore it
 *      if no- queue update
 *
 *  if no encoding in progress
 *      process next queued update
 */
public class FfmpegEncodingService extends Service implements EncodingListener{

    /**
     * Pending jobs in arrival order. The list is static, so onCreate replaces it and the static
     * isQueued reads it.
     */
    public static ArrayList<ProgressUpdate> queue;
    /**
     * Most recent failure, set just before postError posts an ErrorBroadcaster.
     */
    public static FFMPEGError lastError;
    /**
     * Encoder for the running job, or null before the first start and after onDestroy. It is
     * replaced by a new instance for each job, since a stopped encoder keeps its stopped flag.
     */
    public static FfmpegEncoder currentEncoder;
    LocalBroadcastManager broadcastManager;
    Handler handler;
    private CommandReceiver receiver;


    /**
     * Each place that posts a new ticker first sets the stopped flag of the one it replaces.
     */
    EncodingTicker encodingTicker = null;
    private static final int NOTIFICATION_ID = 13212;
    NotificationManager notificationManager;
    Bitmap largeIcon;
    Random random;

    /**
     * The service is started, never bound, so null refuses any binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        random = new Random();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        largeIcon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_stat_ongoing);
        if(queue != null) {
            for (int i = 0; i < queue.size(); i++)
                queue.remove(i);
        }

        // A fresh list replaces any queue left in the static field by an earlier instance.
        queue = new ArrayList<ProgressUpdate>();
        broadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        handler = new Handler();
        receiver = new CommandReceiver(this);
        // Commands arrive as local broadcasts on this action and are handled by CommandReceiver.
        broadcastManager.registerReceiver(receiver,new IntentFilter("videoder.fes.actioncommand"));
    }

    @Override
    public void onDestroy() {
        // Kills any running ffmpeg, flags the ticker and clears the queue so that no job outlives
        // the service. Clearing the static encoder lets a later instance start clean.
        if(currentEncoder != null)
            currentEncoder.stop();

        if(encodingTicker != null)
            encodingTicker.stopped = true;

        currentEncoder = null;
        queue.clear();
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An intent without a job only asks the service to stop when nothing is queued.
        if(intent.getParcelableExtra("videoder.fes.extraupdate") == null) {
            stopIfIdle();
        } else {
            ProgressUpdate newUpdate = (ProgressUpdate) intent.getParcelableExtra("videoder.fes.extraupdate");
            // A job matching one already queued is dropped.
            if(isQueued(newUpdate)) {
                stopIfIdle();
            } else {
                // Also drops a job that matches the one now encoding. Only mp3-to-mp3 and
                // mux-to-mux pairs are compared, so a job of the other kind never counts as a
                // match.
                if(currentEncoder != null) {
                    if (currentEncoder.currentUpdate.getMp3Update() != null && newUpdate.getMp3Update() != null) {
                        if(currentEncoder.currentUpdate.getMp3Update().matches(newUpdate.getMp3Update())) {
                            stopIfIdle();
                            return Service.START_NOT_STICKY;
                        }
                    } else if (currentEncoder.currentUpdate.getMuxUpdate() != null && newUpdate.getMuxUpdate() != null) {
                        if(currentEncoder.currentUpdate.getMuxUpdate().matches(newUpdate.getMuxUpdate())) {
                            stopIfIdle();
                            return Service.START_NOT_STICKY;
                        }
                    }
                }

                // The job is queued even when it can start at once, because the start path below
                // takes it back off the head.
                queue.add(newUpdate);
                if(encodingTicker != null)
                    encodingTicker.stopped = true;
                // Restarts the ticker one second from now.
                encodingTicker = new EncodingTicker(this);
                handler.postDelayed(encodingTicker, 1000);
                // Work only starts here when no encoder exists. Otherwise the job waits until
                // onProcessFinished or onError dequeues it.
                if(currentEncoder == null) {
                    currentEncoder = new FfmpegEncoder(getBaseContext());
                    ProgressUpdate update = queue.remove(0);
                    if(update.getMp3Update() != null) {
                        currentEncoder.startMp3Encoding(update,this);
                        // startMp3Encoding has already set currentUpdate on the calling thread, so
                        // it can be read back here.
                        String note =  getString(R.string.encoding)+" - "+ currentEncoder.currentUpdate.getMp3Update().getOutputFileName();
                        showProcessingNotification(note, R.string.encoding);
                    } else if(update.getMuxUpdate() != null) {
                        currentEncoder.startMuxEncoding(update,this);
                        String note = getString(R.string.muxing)+" - "+ currentEncoder.currentUpdate.getMuxUpdate().getOutputFileName();
                        showProcessingNotification(note, R.string.muxing);
                    }
                }
            }
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * Acts only when the queue is empty. It then stops any current encoder, even one still
     * running, and stops the service.
     */
    private void stopIfIdle() {
        if(queue.size() == 0) {
            if (currentEncoder != null)
                currentEncoder.stop();
            stopSelf();
        }
    }

    // stores the finished file in the download database, retrying a few times on failure
    void saveEncodedUpdate(ProgressUpdate update) {
        // The old record is deleted and the changed one saved. On any exception the whole block
        // runs again after a random pause of under 400 ms, up to five tries in total, and then the
        // method returns without reporting the failure.
        int attempts = 0;
        while (true) {
            try {
                if(update.getMp3Update() != null) {
                    DownloadStore.getInstance(getBaseContext()).delete(update);
                    update.getVideo().setFileName(update.getMp3Update().getOutputFileName());
                    // The total is the output file's byte length, which is 0 if the file is
                    // absent, and the downloaded size is set equal to it.
                    update.getVideo().setTotalSize(new File(update.getMp3Update().getOutputDirectory(), update.getMp3Update().getOutputFileName()).length());
                    update.getVideo().setDownloadedSize(update.getVideo().getTotalSize());
                    update.getVideo().setDirectory(update.getMp3Update().getOutputDirectory());
                    update.getVideo().setExtension("mp3");
                    update.getVideo().setQuality("nomatch");
                    update.markEncoded();
                    DownloadStore.getInstance(getBaseContext()).save(update);
                } else if(update.getMuxUpdate() != null) {
                    DownloadStore.getInstance(getBaseContext()).delete(update);
                    update.getVideo().setFileName(update.getMuxUpdate().getOutputFileName());
                    update.getVideo().setTotalSize(new File(update.getMuxUpdate().getOutputDirectory(), update.getMuxUpdate().getOutputFileName()).length());
                    update.getVideo().setDownloadedSize(update.getVideo().getTotalSize());
                    update.getVideo().setDirectory(update.getMuxUpdate().getOutputDirectory());
                    update.getVideo().setCompleted(false);
                    update.markEncoded();
                    DownloadStore.getInstance(getBaseContext()).save(update);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    if(++attempts <= 4) {
                        Thread.sleep(random.nextInt(400));
                        continue;
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    // An interrupted sleep retries at once. The counter was already raised, so the
                    // five-try limit still holds.
                    continue;
                }
            }
            return;
        }
    }

    /**
     * Updates the single foreground notification with a determinate bar. For example, a progress
     * of 42 gives the title "<label> - 42 %". Reusing NOTIFICATION_ID replaces the notification in
     * place.
     */
    void showProgressNotification(String note, int progress, int stringRes) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        builder.setSmallIcon(R.drawable.ic_stat_ongoing);
        builder.setContentTitle(getString(stringRes)+" - "+progress+" %");
        builder.setProgress(100, progress, false);
        builder.setContentText(note);
        builder.setOngoing(true);
        builder.setLargeIcon(largeIcon);
        builder.setWhen(0L);

        Intent intent = new Intent(getApplicationContext(), MainDeskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Tapping reopens MainDeskActivity and clears any activities above it.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(),0,intent,0));
        Notification not = builder.build();

        // Below API 14, the content view is swapped for the custom notification layout, filled
        // with the same label and progress.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            RemoteViews  customNotificationView = new RemoteViews(getPackageName(),R.layout.notification);
            customNotificationView.setImageViewResource(R.id.not_image,R.drawable.ic_stat_ongoing);
            customNotificationView.setTextViewText(R.id.not_text,getString(stringRes)+" - "+progress+" %");
            customNotificationView.setProgressBar(R.id.not_prog,100,progress,false);
            not.contentView = customNotificationView;
        }

        // Keeps the service in the foreground while this notification stands.
        startForeground(NOTIFICATION_ID, not);
    }

    private void showProcessingNotification(String note,int stringRes) {
        // main notification item
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // set image/icon
        builder.setSmallIcon(R.drawable.ic_stat_ongoing);
        // set ticker text
        builder.setTicker(getString(stringRes));
        builder.setContentTitle(getString(R.string.proc));
        // A progress of 0 of 0 marked indeterminate shows a moving bar with no percentage.
        builder.setProgress(0, 0, true);
        builder.setContentText(note);
        builder.setOngoing(true);
        builder.setLargeIcon(largeIcon);

        Intent intent = new Intent(getApplicationContext(), MainDeskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(),0,intent,0));
        Notification not = builder.build();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            RemoteViews  customNotificationView = new RemoteViews(getPackageName(),R.layout.notification);
            customNotificationView.setImageViewResource(R.id.not_image,R.drawable.ic_stat_ongoing);
            customNotificationView.setTextViewText(R.id.not_text,note);
            customNotificationView.setProgressBar(R.id.not_prog,100,0,true);
            not.contentView = customNotificationView;
        }

        startForeground(NOTIFICATION_ID, not);

        if(encodingTicker != null)
            encodingTicker.stopped = true;
        encodingTicker = new EncodingTicker(this);
        handler.postDelayed(encodingTicker,3000);
    }

    /**
     * Scans the queue in order and returns true at the first job of the same kind whose update
     * matches.
     */
    private static boolean isQueued(final ProgressUpdate update) {
        boolean queued = false;

        for(ProgressUpdate current: queue) {
            if(current.getMp3Update() != null && update.getMp3Update() != null) {
                if(current.getMp3Update().matches(update.getMp3Update())) {
                    queued = true;
                    break;
                } else {
                    continue;
                }
            } else if (current.getMuxUpdate() != null && update.getMuxUpdate() != null) {
                if(current.getMuxUpdate().matches(update.getMuxUpdate())) {
                    queued = true;
                    break;
                } else {
                    continue;
                }
            }
        }

        return queued;
    }

    void showCompletionNotification(ProgressUpdate update) {
        int stringRes;
        // A file name containing _muxed.mp4 selects the mux message; every other name, mp3 output
        // included, gets the encoding message.
        if(update.getVideo().getFileName().contains("_muxed.mp4"))
            stringRes = R.string.mux_complete;
        else
            stringRes = R.string.encoding_complete;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_stat_complete);
        builder.setTicker(getResources().getString(stringRes));
        builder.setContentTitle(update.getVideo().getTitle());
        builder.setContentText(getResources().getString(stringRes));
        builder.setOngoing(false);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_complete));
        builder.setAutoCancel(true);

        Intent openIntent = new Intent();
        // Tapping opens the output with ACTION_VIEW. The MIME type is looked up from the
        // lowercased extension, and the lookup gives null if MimeTypeMap does not know that
        // extension.
        openIntent.setAction(Intent.ACTION_VIEW);
        File f = new File(update.getVideo().getDirectory(), update.getVideo().getFileName());
        String extension = FormatUtils.getFileExtension(update.getVideo().getFileName());
        if(extension != "") {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            openIntent.setDataAndType(Uri.fromFile(f), type);
        } else {
            openIntent.setData(Uri.fromFile(f));
        }

        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, openIntent, 0));
        // The id is a hash of timestamp, extension and directory, so the completions of different
        // files usually get their own notifications instead of replacing each other.
        int id = (String.valueOf(update.getTimestamp()) + update.getVideo().getExtension() + update.getVideo().getDirectory()).hashCode();
        notificationManager.notify(id, builder.build());

        if(encodingTicker != null)
            encodingTicker.stopped = true;
        encodingTicker = new EncodingTicker(this);
        // This ticker runs at once instead of after a delay.
        handler.post(encodingTicker);
    }

    @Override
    public void onProcessFinished(int status, ProgressUpdate update) {

        // ffmpeg exits with 0 on success; only then are the inputs consumed.
        if(status == 0) {

            File file = null;
            if(currentEncoder.currentUpdate.getMp3Update() != null) {
                currentEncoder.currentUpdate.getMp3Update().setDownloadedSize(currentEncoder.currentUpdate.getMp3Update().getTotalSize());
                // delete source files
                File sourceFile = new File(update.getMp3Update().getSourceDirectory(), update.getMp3Update().getSourceFileName());
                // Source files are deleted only after a successful run, so a failed run leaves
                // them in place.
                sourceFile.delete();
                file = new File(update.getMp3Update().getOutputDirectory(), update.getMp3Update().getOutputFileName());
            } else if(currentEncoder.currentUpdate.getMuxUpdate() != null) {
                currentEncoder.currentUpdate.getMuxUpdate().setMuxedSize(currentEncoder.currentUpdate.getMuxUpdate().getTotalSize());
                File audioFile = new File(update.getMuxUpdate().getAudioDirectory(), update.getMuxUpdate().getAudioFileName());
                audioFile.delete();
                File videoFile = new File(update.getMuxUpdate().getVideoDirectory(), update.getMuxUpdate().getVideoFileName());
                videoFile.delete();

                file = new File(update.getMuxUpdate().getOutputDirectory(), update.getMuxUpdate().getOutputFileName());
            }

            AppPrefs.incrementRatingCount(getApplicationContext());
            AppPrefs.incrementAdCount(getApplicationContext());
            AppPrefs.incrementDownloadCount(getApplicationContext());


            MediaScanner scanner = new MediaScanner(getApplicationContext());
            // The output file goes to the media scanner, with EncodingScanCallback receiving the
            // result.
            scanner.scanFile(file,new EncodingScanCallback(this));
            ProgressUpdate progUpdate = currentEncoder.currentUpdate;
            // This method runs on the encoder's worker thread, so the notifier is posted to the
            // main-thread handler.
            handler.post(new CompletionNotifier(this, progUpdate));
            postUpdateBroadcast();
        } else if (currentEncoder != null && !currentEncoder.isStopped()) { // unknown error; a stop is none
            lastError = new FFMPEGError(FFMPEGErrorType.unknown,"process did not return success 0");
            postError();
        }

        // Does nothing while jobs remain queued; in that case the next job starts below.
        stopIfIdle();

        // A new FfmpegEncoder is made for each job, and the old one is stopped first. Reusing it
        // would leave its stopped flag set.
        if(queue.size() > 0) {
            if(queue.size() > 0) {
                ProgressUpdate newUpdate = queue.remove(0);
                if(currentEncoder != null)
                    currentEncoder.stop();
                currentEncoder = new FfmpegEncoder(getBaseContext());
                if(newUpdate.getMp3Update() != null)
                    currentEncoder.startMp3Encoding(newUpdate,this);
                else if(newUpdate.getMuxUpdate() != null)
                    currentEncoder.startMuxEncoding(newUpdate,this);
            }
        }
    }


    /**
     * Runs on the thread that reported the error. That is the caller's thread for a missing binary
     * and a worker thread otherwise. The failed job is dropped and the queue moves on.
     */
    @Override
    public void onError(FFMPEGError error) {
        lastError = error;
        postError();
        stopIfIdle();

        // the failed job is over: the next queued one starts
        if(queue.size() > 0) {
            ProgressUpdate newUpdate = queue.remove(0);
            if(currentEncoder != null)
                currentEncoder.stop();
            currentEncoder = new FfmpegEncoder(getBaseContext());
            if(newUpdate.getMp3Update() != null)
                currentEncoder.startMp3Encoding(newUpdate,this);
            else if(newUpdate.getMuxUpdate() != null)
                currentEncoder.startMuxEncoding(newUpdate,this);
        }
    }

    /**
     * Called from both gobbler threads for every stdout and stderr line. The input Duration sets
     * the total seconds and each time= line sets the done seconds on whichever update the job
     * carries. Progress is then recomputed and broadcast for every line, matching or not.
     */
    @Override
    public void onOutputLine(String line) {
        if(currentEncoder.currentUpdate.getMp3Update() != null) {
            // Each (..) takes exactly two characters, so Duration: 00:03:25.67 gives the groups
            // 00, 03, 25 and 67.
            Pattern p = Pattern.compile("Duration: (..):(..):(..)\\.(..)");
            Matcher m = p.matcher(line);
            if(m.find()) {
                int seconds = parseTimestamp(m);
                currentEncoder.currentUpdate.getMp3Update().setTotalSize(seconds);
            }

            p = Pattern.compile("time=(..):(..):(..)\\.(..)");
            m = p.matcher(line);
            if(m.find()) {
                int currentDuration = parseTimestamp(m);
                currentEncoder.currentUpdate.getMp3Update().setDownloadedSize(currentDuration);
            }

            currentEncoder.currentUpdate.updateProgressFromMp3();
            DebugLog.log();
        } else if(currentEncoder.currentUpdate.getMuxUpdate() != null) {
            Pattern p = Pattern.compile("Duration: (..):(..):(..)\\.(..)");
            Matcher m = p.matcher(line);
            if(m.find()) {
                int seconds = parseTimestamp(m);
                currentEncoder.currentUpdate.getMuxUpdate().setTotalSize(seconds);
            }

            p = Pattern.compile("time=(..):(..):(..)\\.(..)");
            m = p.matcher(line);
            if(m.find()) {
                int currentDuration = parseTimestamp(m);
                currentEncoder.currentUpdate.getMuxUpdate().setMuxedSize(currentDuration);
            }

            currentEncoder.currentUpdate.updateProgressFromMux();
            DebugLog.log();
        }

        postUpdateBroadcast();
    }

    /**
     * Converts the four groups to whole seconds and rounds the two-digit fraction up when it is
     * over 50. For example, 00:03:25.67 gives 0 + 180 + 25 = 205, then 206 because 67 > 50. A
     * group that is not digits throws NumberFormatException, which ends the gobbler through its
     * catch.
     */
    private static int parseTimestamp(Matcher m) {
        int hours = Integer.parseInt(m.group(1));
        int minutes = Integer.parseInt(m.group(2));
        int seconds = Integer.parseInt(m.group(3));
        int milliSeconds = Integer.parseInt(m.group(4));

        int hourToSeconds = 60*60*hours;
        long minutesToSeconds = minutes * 60;
        int total = (int) (seconds+hourToSeconds+minutesToSeconds);
        if(milliSeconds > 50)
            total++;
        return total;
    }

    /**
     * Callers run on worker threads, so the broadcast is posted to the main-thread handler.
     */
    private void postUpdateBroadcast() {
        handler.post(new UpdateBroadcaster(this));
    }

    private void postError() {
        handler.post(new ErrorBroadcaster(this));
    }
}
