/*
 * Downloads an ffmpeg build that matches the device's CPU, inside a foreground service.
 * onStartCommand picks a download address from the CpuArchitecture and starts a FileDownloader on
 * a DownloadThread, passing the service itself as the listener. The DownloadListener callbacks
 * post runnables to a handler, and progress and errors go out as local broadcasts with no extras.
 * The static fields running, downloader and lastError are shared with other classes and outlive
 * any one instance. The ongoing progress notice uses one notification id; the completed or
 * interrupted notice uses another, which the next accepted start cancels.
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
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.app.main.MainDeskActivity;
import com.app.main.R;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.media.download.model.ProgressStatus;
import com.evrolix.widget.CustomToast;

import java.io.File;

public class FfmpegDownloadService extends Service implements DownloadListener {
    /**
     * Created in onCreate, which runs on the service's main thread, so every runnable posted
     * through it runs there.
     */
    Handler handler;
    /**
     * Set to true when a start is accepted and reset only in onDestroy. While it is true, a
     * repeated start only shows a toast.
     */
    public static boolean running = false;
    /**
     * Holds only the latest poller; onStart, stopDownload and onDestroy all mark this one
     * cancelled.
     */
    private ProgressPoller progressPoller;
    private CpuArchitecture cpuArchitecture;
    private LocalBroadcastManager broadcastManager;
    NotificationManager notificationManager;
    private StopReceiver receiver;
    Bitmap largeIcon;
    /**
     * Static, so it outlives the service instance. onStartCommand starts a new download only while
     * it is null, and onDestroy stops it and clears it.
     */
    public static FileDownloader downloader;
    /**
     * Set on an unsupported CPU or in onError, before the error broadcast or stop, so readers find
     * it already in place.
     */
    public static FfmpegDownloadError lastError;

    /**
     * Posts a dismissable notice under id 112122 instead of the foreground id 62949. That way it
     * survives stopForeground(true), which removes only the progress notice.
     */
    static void notifyInterrupted(FfmpegDownloadService service) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service);
        mBuilder.setSmallIcon(R.drawable.ic_stat_interrupted);
        mBuilder.setTicker(service.getResources().getString(R.string.ffmpegif));
        mBuilder.setContentTitle(service.getResources().getString(R.string.ffmpegif));
        mBuilder.setOngoing(false);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_stat_interrupted));
        mBuilder.setAutoCancel(true);
        Intent intento = new Intent(service.getApplicationContext(), MainDeskActivity.class);
        intento.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intento, 0));
        service.notificationManager.notify(112122, mBuilder.build());
    }

    /**
     * Rebuilds the whole progress notice for a value from 0 to 100. Calling startForeground again
     * with the same id replaces the shown notice in place; for example, 42 gives a bar at 42 of
     * 100 and the text "42 %".
     */
    static void updateProgressNotification(FfmpegDownloadService service, int progress) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service);
        mBuilder.setSmallIcon(R.drawable.ic_stat_ongoing);
        mBuilder.setContentTitle(service.getResources().getString(R.string.dffmpegp_new));
        mBuilder.setProgress(100, progress, false);
        mBuilder.setContentText(progress + " %");
        mBuilder.setOngoing(true);
        mBuilder.setWhen(0L);
        mBuilder.setLargeIcon(service.largeIcon);
        Intent intento = new Intent(service.getApplicationContext(), MainDeskActivity.class);
        intento.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intento, 0));
        Notification notification = mBuilder.build();
        // Before Ice Cream Sandwich, the built notification's content view is replaced by a custom
        // layout that carries the same title, percentage and bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            RemoteViews contentViews = new RemoteViews(service.getPackageName(),
                    R.layout.notification);
            contentViews.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
            contentViews.setTextViewText(R.id.not_text,
                    service.getResources().getString(R.string.dffmpegp_new) + " - " + progress + " %");
            contentViews.setProgressBar(R.id.not_prog, 100, progress, false);
            notification.contentView = contentViews;
        }
        service.startForeground(62949, notification);
    }

    /**
     * Cancels the poller and removes the foreground notice. It does not stop the downloader or the
     * service itself.
     */
    static void stopDownload(FfmpegDownloadService service) {
        if (service.progressPoller != null) {
            service.progressPoller.cancelled = true;
        }
        service.stopForeground(true);
    }

    /**
     * The broadcast carries no extras, so receivers must read state from the static fields.
     */
    final void sendProgressBroadcast() {
        broadcastManager.sendBroadcast(new Intent("videoder.auffmpeg"));
    }

    final void sendErrorBroadcast() {
        broadcastManager.sendBroadcast(new Intent("videoder.aeuffmpeg"));
    }

    static void notifyCompleted(FfmpegDownloadService service) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service);
        mBuilder.setSmallIcon(R.drawable.ic_stat_complete);
        mBuilder.setTicker(service.getResources().getString(R.string.ffmpegic));
        mBuilder.setContentTitle(service.getResources().getString(R.string.ffmpegic));
        mBuilder.setOngoing(false);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.ic_stat_complete));
        mBuilder.setAutoCancel(true);
        Intent intento = new Intent(service.getApplicationContext(), MainDeskActivity.class);
        intento.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intento, 0));
        service.notificationManager.notify(112122, mBuilder.build());
    }

    /**
     * This is the DownloadListener callback, not Service.onStart. It posts one progress broadcast,
     * then replaces any earlier poller with a new one on the handler.
     */
    @Override
    public final void onStart() {
        handler.post(new ProgressBroadcastRunnable(this));

        if (progressPoller != null) {
            //kill zombie task
            progressPoller.cancelled = true;
        }

        progressPoller = new ProgressPoller(this);
        handler.post(progressPoller);
    }

    /**
     * lastError is stored before the stop is posted, so it is already set when the stopper runs.
     * Posting moves the stop onto the handler's thread, whichever thread reports the error.
     */
    @Override
    public final void onError(FfmpegDownloadError error) {
        lastError = error;
        handler.post(new ServiceStopper(this));
    }

    @Override
    public final void onUpdate() {
        handler.post(new InstallCheckRunnable(this));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        DebugLog.log();
        handler = new Handler();
        broadcastManager = LocalBroadcastManager.getInstance(this.getBaseContext());
        receiver = new StopReceiver(this);
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = ((NotificationManager) this.getSystemService("notification"));
        // Decoded once and reused by every progress update.
        largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_ongoing);
    }

    @Override
    public void onDestroy() {
        if (downloader != null) {
            // Clearing the static field afterwards lets a later start build a new downloader.
            downloader.stop(false);
        }
        downloader = null;
        broadcastManager.unregisterReceiver(receiver);
        if (progressPoller != null) {
            progressPoller.cancelled = true;
        }
        running = false;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while running is rejected: no receiver is registered, no notice is shown and no
        // download is started.
        if (running) {
            CustomToast.makeText(getBaseContext(), R.string.ffmpeg_ar, Toast.LENGTH_SHORT).show();
        } else {
            running = true;
            // Clears any completed or interrupted notice left from a previous run.
            notificationManager.cancel(112122);
            // Registered only on an accepted start; onDestroy unregisters it.
            broadcastManager.registerReceiver(receiver, new IntentFilter("videoder.ffmegcomdas"));
            cpuArchitecture = FfmpegSupport.getArchitecture();
            DebugLog.log();
            // With an unsupported CPU, the error is stored before the broadcast so receivers can
            // read it. The service then stops without going foreground.
            if (cpuArchitecture.equals(CpuArchitecture.unsupported)) {
                DebugLog.log();
                lastError = new FfmpegDownloadError(DownloadErrorType.CpuNotSupported, "cpu version not supported mate");
                sendErrorBroadcast();
                stopSelf();
            } else {
                String url;
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.drawable.ic_stat_ongoing);
                mBuilder.setTicker(getResources().getString(R.string.dffmpegp_new));
                mBuilder.setContentTitle(getResources().getString(R.string.dffmpegp_new));
                // Shows an indeterminate bar until the first progress update replaces this notice.
                mBuilder.setProgress(0, 1, true);
                mBuilder.setContentText("0 %");
                mBuilder.setOngoing(true);
                mBuilder.setLargeIcon(largeIcon);
                Intent intento = new Intent(getApplicationContext(), MainDeskActivity.class);
                intento.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intento, 0);
                mBuilder.setContentIntent(contentIntent);
                Notification notification = mBuilder.build();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    RemoteViews contentViews = new RemoteViews(getPackageName(),
                            R.layout.notification);
                    contentViews.setImageViewResource(R.id.not_image, R.drawable.ic_stat_ongoing);
                    contentViews.setTextViewText(R.id.not_text, getResources().getString(R.string.dffmpegp_new));
                    contentViews.setProgressBar(R.id.not_prog, 100, 0, false);
                    notification.contentView = contentViews;
                }
                // Uses the same id that updateProgressNotification later reuses, so its updates
                // replace this notice.
                startForeground(62949, notification);
                // Maps each supported architecture to the address of its own build; any other
                // value gets a placeholder string.
                switch (cpuArchitecture) {
                    case armv7a_neon:
                        url = "http://files.example/ffmpegs/ffmpeg_armv7a-neon/download";
                        break;
                    case armv7a:
                        url = "http://files.example/ffmpegs/ffmpeg_armv7a/download";
                        break;
                    case x86:
                        url = "http://files.example/ffmpegs/ffmpeg_x86/download";
                        break;
                    default:
                        url = "not supported";
                        break;
                }
                DebugLog.log();
                // If a downloader from an earlier instance is still set, no new download starts,
                // even though the service is now foreground and running is true.
                if (downloader == null) {
                    DownloadState state = new DownloadState();
                    String dir;
                    // From Froyo on, the app-specific external files directory is used; older
                    // versions build the matching path by hand under external storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        dir = getExternalFilesDir(null).toString();
                    } else {
                        dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "Android" + File.separator + "data"
                                + File.separator + getPackageName();
                    }
                    state.setDirectory(dir);
                    state.setUrl(url);
                    state.setFileName("ffmpeg");
                    state.setStatus(ProgressStatus.ONGOING);
                    downloader = new FileDownloader(this, state, this);
                    DownloadThread filed = new DownloadThread(downloader);
                    filed.start();
                    // Sends one progress broadcast right after the thread starts, before any
                    // poller exists.
                    sendProgressBroadcast();
                }
                super.onStartCommand(intent, flags, startId);
            }
        }
        // Returned for every outcome, including the rejected and unsupported cases.
        return 2; // START_NOT_STICKY
    }
}
