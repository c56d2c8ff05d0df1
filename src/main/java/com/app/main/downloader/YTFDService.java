/*
 * Android service that runs download and mux jobs arriving in start intents, each on its own
 * thread. The jobs live in public static lists that the static helpers read. onStartCommand
 * rejects a job whose video id is already listed. Otherwise it starts a DownloadTask or
 * MuxDownloadTask, broadcasts the new job locally, registers the stop receiver and shows an
 * ongoing foreground notification listing every title. Static helpers replace the progress
 * notification, post completed or interrupted notices keyed by a hash of video id, title and file
 * name, drop jobs by timestamp and save jobs with retries. onCreate and onDestroy stop every job
 * still listed.
 */
package com.app.main.downloader;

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
import android.widget.Toast;

import com.app.main.FormatUtils;
import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.data.DownloadStore;
import com.media.download.model.DownloadError;
import com.media.download.model.ProgressUpdate;
import com.evrolix.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Foreground service that runs downloads (DownloadTask) and conversions (MuxDownloadTask). The task
 * lists are static so the static helpers can reach them.
 */
public class YTFDService extends Service {

    /**
     * Null until the first onCreate. Because the lists are static, they outlive a destroyed
     * instance, which is why onCreate drains them before replacing them.
     */
    public static ArrayList<DownloadTask> activeDownloads;
    public static ArrayList<MuxDownloadTask> activeConversions;
    /**
     * Supplies saveJob's random pause between attempts.
     */
    Random random = new Random();
    ProgressBroadcaster progressBroadcaster = null;
    /**
     * A Runnable posted on handler. Each replacement is preceded by setting the old one's stopped
     * flag.
     */
    NotificationUpdater notificationUpdater = null;
    /**
     * Built in onCreate, so posted runnables run on the thread that created the service.
     */
    Handler handler;
	private LocalBroadcastManager localBroadcastManager;
    Intent broadcastIntent;
	/**
	 * Carries the failed job and its error under the error-update action. Only receivers
	 * registered with this app's LocalBroadcastManager get it.
	 */
	protected final void broadcastError(DownloadError error, ProgressUpdate progress) {
		broadcastIntent = new Intent();
		broadcastIntent.setAction("videoder.ytds.actionerrorupdate");
		broadcastIntent.putExtra("videoder.ytds.extrajob", progress);
		broadcastIntent.putExtra("videoder.ytds.extraerror", error);
		DebugLog.log();
		localBroadcastManager.sendBroadcast(broadcastIntent);
	}

	/**
	 * add is true when onStartCommand announces a newly queued job.
	 */
	protected final void broadcastUpdate(ProgressUpdate progress, boolean add) {
		broadcastIntent = new Intent();
		broadcastIntent.setAction("videoder.ytds.actionjobupdate");
		broadcastIntent.putExtra("videoder.ytds.extrajob", progress);
		broadcastIntent.putExtra("videoder.efsaawswsd", add);
		localBroadcastManager.sendBroadcast(broadcastIntent);
	}

    /**
     * Returns true when either list is still null, as before any onCreate. It returns false only
     * when both lists exist and at least one holds a job.
     */
    static boolean isQueueEmpty() {
        boolean ret = true;
        DebugLog.log();
        if (activeDownloads != null && activeConversions != null) {
            if (activeDownloads.size() == 0 && activeConversions.size() == 0) {
                DebugLog.log();
                ret = true;
            } else {
                DebugLog.log();
                ret = false;
            }

        } else {
            DebugLog.log();
        }
        return ret;
    }

    /**
     * The notification id is the hash of message + video title + file name. removeNotification and
     * the interrupted notice use the same key, so they replace or clear this entry.
     */
    static void showCompletedNotification(YTFDService service, ProgressUpdate update) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setSmallIcon(R.drawable.ic_stat_complete);
        builder.setTicker(service.getResources().getString(R.string.dcmp));
        builder.setContentTitle(update.getVideo().getTitle());
        builder.setContentText(service.getResources().getString(R.string.dcmp));
        builder.setOngoing(false);
        builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_stat_complete));
        builder.setAutoCancel(true);
        // tapping the notification opens the downloaded file
        Intent viewIntent = new Intent();
        viewIntent.setAction(Intent.ACTION_VIEW);
        File file = new File(update.getVideo().getDirectory(), update.getVideo().getFileName());
        String extension = FormatUtils.getFileExtension(update.getVideo().getFileName());
        if (extension != "") {
            // The extension is lowercased before lookup, so "MP4" becomes "mp4". An unknown
            // extension gives a null MIME type.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            viewIntent.setDataAndType(Uri.fromFile(file), mimeType);
        } else {
            viewIntent.setData(Uri.fromFile(file));
        }
        builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, viewIntent, 0));
        // Example key: id "abc", title "Song" and file "Song.mp3" hash the string
        // "abcSongSong.mp3". removeNotification builds the same string for a requeued job.
        service.notificationManager.notify((update.getVideoId() + update.getVideo().getTitle()
                + update.getVideo().getFileName()).hashCode(), builder.build());
        // Stops the previous updater, then posts a new one at once, unlike onStartCommand's 3000
        // ms delay.
        if (service.notificationUpdater != null) {
            service.notificationUpdater.stopped = true;
        }
        service.notificationUpdater = new NotificationUpdater(service);
        service.handler.post(service.notificationUpdater);
    }

    /**
     * Replaces the foreground notification under the same id as onStartCommand, with a determinate
     * bar where percent is on a 0–100 scale. Example: percent 40 with count 1 gives the title "40
     * % , 1 " plus the singular string. A count of 0 also uses the singular.
     */
    static void updateProgressNotification(YTFDService service, String text, int percent, int count) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getBaseContext());
        builder.setSmallIcon(R.drawable.ic_stat_ongoing);
        builder.setContentTitle(percent + " % , " + count + " "
                + (count <= 1 ? service.getResources().getString(R.string.file)
                : service.getResources().getString(R.string.files)));
        builder.setProgress(100, percent, false);
        builder.setContentText(text);
        builder.setOngoing(true);
        builder.setWhen(0L);
        builder.setLargeIcon(service.largeIcon);
        Intent notificationIntent = new Intent(service.getApplicationContext(), MainDeskActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("com.alvebex.qwdfgtyy.ensd", true);
        builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, notificationIntent, 0));
        builder.setNumber(count);
        Notification notification = builder.build();
        // Same pre-API-14 fallback as onStartCommand, but here the bar is determinate at percent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            RemoteViews contentView = new RemoteViews(service.getPackageName(), R.layout.notification);
            contentView.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
            contentView.setTextViewText(R.id.not_text, text);
            contentView.setProgressBar(R.id.not_prog, 100, percent, false);
            notification.contentView = contentView;
        }
        // Calling startForeground again with id 13211 updates the existing ongoing notification in
        // place.
        service.startForeground(13211, notification);
    }

    /**
     * Matches jobs in both lists by progress timestamp, not by video id. Both lists must be
     * non-null, which holds after onCreate.
     */
    static void removeJob(ProgressUpdate update) {
        DebugLog.log();
        for (int x = 0; x < activeDownloads.size(); x++) {
            if (activeDownloads.get(x).progress.getTimestamp() == update.getTimestamp()) {
                activeDownloads.remove(x);
            }
        }
        for (int x = 0; x < activeConversions.size(); x++) {
            if (activeConversions.get(x).progress.getTimestamp() == update.getTimestamp()) {
                activeConversions.remove(x);
            }
        }
    }

    /**
     * Makes at most five attempts: the first try plus four retries, each after a random 0–399 ms
     * pause. An interrupted pause also retries. After the fifth failure the exception is printed
     * and the update is not saved.
     */
    static void saveJob(YTFDService service, ProgressUpdate update) {
        // retries a few times with a short random pause
        int attempts = 0;
        while (true) {
            try {
                DownloadStore.getInstance(service.getBaseContext()).save(update);
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    if (++attempts <= 4) {
                        Thread.sleep(service.random.nextInt(400));
                        continue;
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    continue;
                }
            }
            return;
        }
    }

    /**
     * Uses the same id key as the completed notice, so for a given job one replaces the other.
     * Tapping it opens MainDeskActivity, not the file.
     */
    static void showInterruptedNotification(YTFDService service, ProgressUpdate update) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setSmallIcon(R.drawable.ic_stat_interrupted);
        builder.setTicker(service.getResources().getString(R.string.intr));
        builder.setContentTitle(update.getVideo().getTitle());
        builder.setContentText(service.getResources().getString(R.string.intr));
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_stat_interrupted));
        Intent notificationIntent = new Intent(service.getApplicationContext(), MainDeskActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("com.alvebex.qwdfgtyy.ensd", true);
        builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, notificationIntent, 0));
        service.notificationManager.notify((update.getVideoId() + update.getVideo().getTitle()
                + update.getVideo().getFileName()).hashCode(), builder.build());
    }

    /** Called when the service is being created. */
    @Override
    public void onCreate() {
        super.onCreate();
        // Jobs left in the static lists by an earlier instance are removed and stopped one at a
        // time, with false passed, before fresh lists replace them.
        if (activeDownloads != null) {
            while (!activeDownloads.isEmpty()) {
                activeDownloads.remove(0).requestStop(false);
            }
        }
        if (activeConversions != null) {
            while (!activeConversions.isEmpty()) {
                activeConversions.remove(0).cancel(false);
            }
        }
        activeDownloads = new ArrayList();
        activeConversions = new ArrayList();
        handler = new Handler();
        // Created here, but registered only once onStartCommand has queued a job.
        commandReceiver = new StopReceiver(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Decoded once and reused by every ongoing notification.
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_ongoing);
		localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not offered; the service is driven only by start intents.
        return null;
    }

    NotificationManager notificationManager;
    Bitmap largeIcon;

    @Override
    public void onDestroy() {
        // Stop commands are cut off first, then the updaters are flagged and every remaining job
        // is stopped.
        localBroadcastManager.unregisterReceiver(commandReceiver);
        if (notificationUpdater != null) {
            notificationUpdater.stopped = true;
        }
        if (progressBroadcaster != null) {
            progressBroadcaster.stopped = true;
        }
        // Draining with remove(0) leaves both static lists empty, so isQueueEmpty reports true
        // afterwards.
        while (!activeDownloads.isEmpty()) {
            activeDownloads.remove(0).requestStop(false);
        }
        while (!activeConversions.isEmpty()) {
            activeConversions.remove(0).cancel(false);
        }
        super.onDestroy();
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not recreate the service to
     * redeliver after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        ProgressUpdate job = (ProgressUpdate) intent.getParcelableExtra("videoder.ytds.extrajob");
        if (job != null) {
            // A job whose video id matches any running download or conversion is rejected with a
            // toast instead of running twice.
            boolean found = false;
            for (int x = 0; x < activeDownloads.size(); x++) {
                if (activeDownloads.get(x).progress.getVideoId().equals(job.getVideoId())) {
                    found = true;
                    break;
                }
            }
            for (int x = 0; x < activeConversions.size(); x++) {
                if (activeConversions.get(x).progress.getVideoId().equals(job.getVideoId())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                CustomToast.makeText(getBaseContext(), R.string.dar,
                                Toast.LENGTH_SHORT).show();
                if (isQueueEmpty()) {
                    stopSelf();
                }
                return START_NOT_STICKY;
            } else if (job.getAudio() == null || job.getJobDetail().getFormat().equals("null")) {
                activeDownloads.add(new DownloadTask(this, job,
                        new ServiceDownloadListener(this)));
                // The task just added is the last element. Its thread starts before the broadcast
                // announces it.
                new DownloadThread(activeDownloads.get(activeDownloads.size() - 1)).start();
				broadcastUpdate(activeDownloads.get(activeDownloads.size() - 1).progress, true);
            } else {
                activeConversions.add(new MuxDownloadTask(this, job,
                        new ServiceDownloadListener(this)));
                new MuxDownloadThread(activeConversions.get(activeConversions.size() - 1)).start();
        		broadcastUpdate(activeConversions.get(activeConversions.size() - 1).progress, true);
            }
			// Taken off first, so a receiver already registered for an earlier job is not added twice.
			localBroadcastManager.unregisterReceiver(commandReceiver);
			localBroadcastManager.registerReceiver(commandReceiver,commandFilter());
            if(notificationUpdater != null) notificationUpdater.stopped = true;
            if(progressBroadcaster != null) progressBroadcaster.stopped = true;
            // Titles are joined with " ,". For downloads A and B plus conversion C the text is "A
            // ,B ,C". The first conversion skips the separator only when there were no downloads.
            String reportText = "";
            for (int x = 0; x < activeDownloads.size(); x++) {
                reportText += (x == 0 ? "" : " ,")
                        + activeDownloads.get(x).progress.getVideo().getTitle();
            }
            for (int x = 0; x < activeConversions.size(); x++) {
                reportText += (x == 0 && reportText.equals("") ? "" : " ,")
                        + activeConversions.get(x).progress.getVideo().getTitle();
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.drawable.ic_stat_ongoing);
            builder.setTicker(getResources().getString(R.string.snfd));
            builder.setContentTitle(getResources().getString(R.string.proc));
            // The bar is indeterminate here. updateProgressNotification later shows the
            // determinate form under the same id.
            builder.setProgress(0, 0, true);
            builder.setContentText(reportText);
            builder.setOngoing(true);
            builder.setLargeIcon(largeIcon);

            Intent notificationIntent = new Intent(getApplicationContext(), MainDeskActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //如果指定的Activity指定被Intent启动，并且在同一个Task栈中已经正在运行，就激活这个Activity，将这个Activity之上的所有Activity都销毁掉
            notificationIntent.putExtra("com.alvebex.qwdfgtyy.ensd", true);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0));

            // The badge count covers both lists, including the job just added.
            builder.setNumber(activeDownloads.size() + activeConversions.size());

            Notification notification = builder.build();
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){

				RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
				contentView.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
				contentView.setTextViewText(R.id.not_text, reportText);
				contentView.setProgressBar(R.id.not_prog,100,0,true);// below API 14 the builder's progress bar is not shown, so a custom layout is used
            	notification.contentView = contentView;
            	
            }
            
            // Clears any earlier completed or interrupted notice for this job, using the same
            // videoId + title + fileName key.
            removeNotification(job.getVideoId(),job.getVideo().getTitle() + job.getVideo().getFileName());
            // Shares id 13211 with updateProgressNotification, so both update one ongoing
            // notification.
            startForeground(13211, notification);

            if (notificationUpdater != null) {
                notificationUpdater.stopped = true;
            }
            notificationUpdater = new NotificationUpdater(this);
            // The new updater's first run comes 3000 ms after the job is queued.
            handler.postDelayed(notificationUpdater, 3000);
        } else if (isQueueEmpty()) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

	private StopReceiver commandReceiver;
    /**
     * Only the command action reaches StopReceiver.
     */
    private static IntentFilter commandFilter() {
        IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("videoder.ytds.actioncommand");
        return commandFilter;
    }


	/**
	 * m + id must equal the videoId + title + fileName string hashed by the completed and
	 * interrupted notices, or the cancel misses.
	 */
	private void removeNotification(String m, String id) {
		notificationManager.cancel((m + id).hashCode());
	}
}
