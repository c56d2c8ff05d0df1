/*
 * Downloads one file over HTTP into the directory and name held in a DownloadState, resuming from
 * whatever bytes are already on disk. download() blocks, and DownloadThread runs it off the
 * caller's thread. It reports through the DownloadListener and posts a ProgressTicker on the main
 * looper, which calls onUpdate every two seconds while bytes flow. stop() sets two volatile flags
 * from another thread, and the read loop checks them before each chunk.
 */
package com.evrolix.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.config.Defaults;
import com.media.download.model.ProgressStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
    public ProgressTicker ticker = null;
    DownloadListener listener;
    public Context context;
    public DownloadState info;
    /**
     * Bound to the main looper, so ticker callbacks reach the listener on the UI thread whichever
     * thread downloads.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by stop() on another thread; volatile so the read loop sees them on its next pass.
     */
    private volatile boolean stopRequested;
    private volatile boolean stoppedByUser;

    public FileDownloader(Context context, DownloadState info, DownloadListener listener) {
        this.listener = listener;
        this.context = context;
        this.info = info;
        this.info.setStartTime(System.currentTimeMillis());
        stopRequested = false;
        stoppedByUser = false;
    }

    private void notifyComplete() {
        this.info.setStatus(ProgressStatus.COMPLETE);

        listener.onUpdate();
    }

    final void download() {
        // resume from the bytes already on disk
        File finalfile = new File(this.info.getDirectory(), this.info.getFileName());
        if (finalfile.exists() && finalfile.isFile()) {
            this.info.setDownloadedBytes(finalfile.length());
        }

        BufferedInputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;

        try {
            URL url = null;
            InputStream inputStream = null;

            url = new URL(this.info.getUrl());

            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // Example: 1000 bytes on disk send Range: bytes=1000-, asking only for the rest.
            if (info.getDownloadedBytes() > 0) {
                String rangeStart = "bytes=" + info.getDownloadedBytes() + "-";
                connection.setRequestProperty("Range", rangeStart);
            }
            connection.connect();

            // a server that ignores the range sends the whole file again
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                info.setDownloadedBytes(0);
            }
            // with no length sent (-1) the total stays unknown until the body ends
            long length = connection.getContentLength();
            // A 206 reply with 4000 bytes after 1000 on disk gives a total of 5000. After a 200
            // reset, the total is just the length.
            info.setTotalBytes(length == -1 ? -1 : info.getDownloadedBytes() + length);
            DebugLog.log();

            info.updateProgress();

            long storageLeft = Defaults.getFreeSpace(Defaults.getStorageRoot(new File(this.info.getDirectory(), info.getFileName())));
            long storageCurrent = info.getTotalBytes() - info.getDownloadedBytes();

            // Only the bytes still to come must fit in free space. With an unknown total of -1,
            // this difference is negative.
            if (storageCurrent > storageLeft) {
                FfmpegDownloadError error = new FfmpegDownloadError(DownloadErrorType.InsufficientStorage, storageLeft + "," + storageCurrent);

                this.info.setStatus(ProgressStatus.INTERRUPTED);

                listener.onError(error);

                return;
            }

            // A file already whole on disk is reported complete without reading the body, since a
            // gap under 10 bytes counts as done. For example, 4995 of 5000 bytes passes.
            boolean complete = (info.getTotalBytes() > 30L) && (Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10L);

            if (complete) {
                notifyComplete();
                return;
            }

            File directoryPath = new File(this.info.getDirectory());
            if (directoryPath.exists() == false) {
                directoryPath.mkdirs();
            }
            File file = new File(directoryPath, info.getFileName());

            DebugLog.log();

            inputStream = connection.getInputStream();

            input = new BufferedInputStream(inputStream);

            info.updateProgress();

            listener.onStart();

            Long downloadedCum = info.getDownloadedBytes();

            // Appends when resuming. After a 200 reply has reset the count to 0, the file is
            // overwritten instead, so old bytes are not kept in front of a full copy.
            output = new FileOutputStream(file, downloadedCum > 0);

            byte data[] = new byte[8192];
            Integer count = 1;

            // A ticker from an earlier run of this downloader is halted before a new one is
            // posted, so only one chain calls onUpdate.
            if (ticker != null) {
                ticker.stopped = true;
            }

            info.setStatus(ProgressStatus.ONGOING);

            ticker = new ProgressTicker(FileDownloader.this);
            handler.post(ticker);

            while (count > 0) {
                DebugLog.log();

                // A stop without the user flag ends quietly with no callback. With the flag, the
                // listener gets a stopped error.
                if (stopRequested) {
                    DebugLog.log();
                    if (stoppedByUser) {
                        info.setStatus(ProgressStatus.INTERRUPTED);
                        FfmpegDownloadError error = new FfmpegDownloadError(DownloadErrorType.stopped, "nothing");
                        listener.onError(error);
                    }

                    break;
                }
                count = input.read(data);
                downloadedCum += count;
                info.setDownloadedBytes(downloadedCum);

                info.updateProgress();

                try {
                    output.write(data, 0, count);
                } catch (IndexOutOfBoundsException e) {
                    // read() returned -1 at the end of the stream
                    break;
                }
            }

            if (ticker != null) {
                ticker.stopped = true;
            }

            // A stopped download never reports completion, even if all bytes arrived.
            if (stopRequested) {
                return;
            }

            // When no length was sent, the bytes received become the total, so the finished check
            // below passes once over 200 bytes.
            if (length == -1) {
                info.setTotalBytes(info.getDownloadedBytes());
                info.updateProgress();
            }

            boolean finished = (Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10L) && (info.getTotalBytes() > 200L);

            if (finished) {
                notifyComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read that fails within 10 bytes of a known total over 200 still counts as
            // complete. Anything else is reported as an IOError.
            boolean complete = (Math.abs(info.getDownloadedBytes() - info.getTotalBytes()) < 10L) && (info.getTotalBytes() > 200L);

            if (complete) {
                notifyComplete();
            } else {
                info.setStatus(ProgressStatus.INTERRUPTED);

                FfmpegDownloadError error = new FfmpegDownloadError(DownloadErrorType.IOError, "nothing");
                listener.onError(error);

            }

            if (ticker != null) {
                ticker.stopped = true;
            }
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (ticker != null) {
            ticker.stopped = true;
        }
    }

    /**
     * Meant to be called from another thread. It only sets flags, so the loop stops after its
     * current read returns, while the ticker halts at once.
     */
    public final void stop(boolean stoppedByUser) {
        this.stoppedByUser = stoppedByUser;
        stopRequested = true;

        if (this.ticker != null) {
            ticker.stopped = true;
        }
    }
}
