/*
 * Downloads one job's video URL to a file on disk, resuming from a partial file already at the
 * target path. download() runs on a worker thread: it asks for the size with a HEAD request,
 * checks free space, then streams the body with a Range header and updates the shared
 * ProgressUpdate after each chunk. A ProgressTicker posted to the main looper reports that
 * progress every two seconds, while start, completion and errors are reported directly from the
 * download thread. requestStop may be called from another thread and is checked between chunks.
 */
package com.app.main.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvebex.qwdfgtyy.config.DebugLog;
import com.alvebex.qwdfgtyy.config.Defaults;
import com.media.download.model.DownloadError;
import com.media.download.model.DownloadErrorType;
import com.media.download.model.ProgressStatus;
import com.media.download.model.ProgressUpdate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask {
    public Context context;
    public ProgressUpdate progress;
    DownloadListener listener;
    /**
     * The ticker last posted by this task; download() cancels the old one before creating a new
     * one, so the old one stops reposting.
     */
    public ProgressTicker ticker = null;
    /**
     * Bound to the main looper, so the ticker's listener calls run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because requestStop sets it from another thread while the download loop polls it.
     */
    private volatile boolean stopRequested;
    /**
     * Decides whether a stop reaches the listener as a stopped error or ends the download
     * silently.
     */
    private boolean reportStop;

    public DownloadTask(Context context, ProgressUpdate progress, DownloadListener listener) {
        this.context = context;
        this.progress = progress;
        progress.setTimestamp(System.currentTimeMillis());
        this.listener = listener;
        this.stopRequested = false;
        this.reportStop = false;
    }

    /**
     * Asks the loop to quit at its next chunk and cancels the ticker at once; reportStop is
     * written before the volatile flag, so the loop sees the right value once it sees the stop.
     */
    public final void requestStop(boolean reportStop) {
        this.reportStop = reportStop;
        this.stopRequested = true;
        if (this.ticker != null) {
            this.ticker.cancelled = true;
        }

    }

    /**
     * Completion goes through onProgress with status COMPLETE rather than through a callback of
     * its own.
     */
    private void markComplete() {
        this.progress.setStatus(ProgressStatus.COMPLETE);
        this.listener.onProgress(this.progress);
    }

    // Sends a HEAD request and returns the Content-Length, or 0 if unknown, failed or stopped.
    private long fetchContentLength() {
        HttpURLConnection connection = null;
        try {
            // The stop flag is rechecked after each setup step, so a stop requested mid-setup
            // returns 0 without going further.
            if (this.stopRequested) {
                return 0L;
            }
            URL url = new URL(this.progress.getJobDetail().getVideoUrl());
            if (this.stopRequested) {
                return 0L;
            }
            connection = (HttpURLConnection) url.openConnection();
            if (this.stopRequested) {
                return 0L;
            }
            connection.setRequestMethod("HEAD");
            if (this.stopRequested) {
                return 0L;
            }
            // Reading a header sends the request; a missing header gives 0, and a non-numeric one
            // throws and also gives 0.
            String contentLength = connection.getHeaderField("Content-Length");
            if (this.stopRequested) {
                return 0L;
            }
            if (contentLength == null) {
                return 0L;
            }
            return Long.parseLong(contentLength);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    final void download() {
        this.progress.getJobDetail().getVideoUrl();
        // A total of 0 means the size is unknown; later such a download counts as complete once
        // its stream ends.
        long contentLength = this.fetchContentLength();
        this.progress.getVideo().setTotalSize(contentLength);
        // An existing file at the target path is taken as a partial download, and its length
        // becomes the resume offset.
        File existing = new File(this.progress.getVideo().getDirectory(), this.progress.getVideo().getFileName());
        if(existing.exists() && existing.isFile() ){
            this.progress.getVideo().setDownloadedSize(existing.length());
            this.progress.updateProgressFromVideo();
        }

        boolean insufficientStorage = false;
        long available = Defaults.getFreeSpace(Defaults.getStorageRoot(existing));
        // Example: a total of 1000000 bytes with 400000 on disk leaves 600000 to fetch; with
        // 500000 free the error text is "500000,600000" and nothing is fetched. An unknown total
        // of 0 gives a negative remainder, so the check passes whenever the reported free space is
        // zero or more.
        long remaining = this.progress.getVideo().getTotalSize() - this.progress.getVideo().getDownloadedSize();
        if(remaining > available) {
            DownloadError error = new DownloadError(DownloadErrorType.InsufficientStorage, "" + available + "," + remaining);
            this.progress.setStatus(ProgressStatus.INTERRUPTED);
            this.listener.onError(error, this.progress);
            insufficientStorage = true;
        }

        if(!insufficientStorage) {
            boolean alreadyComplete = false;
            // Without the 30-byte floor, an unknown total of 0 with no file (0 downloaded) would
            // look finished and the download would be skipped.
            if(this.progress.getVideo().getTotalSize() > 30L) {
                if(this.progress.getVideo().getTotalSize() == this.progress.getVideo().getDownloadedSize()) {
                    alreadyComplete = true;
                } else {
                    alreadyComplete = false;
                }
            } else {
                alreadyComplete = false;
            }

            if(alreadyComplete) {
                this.markComplete();
            } else {
                FileOutputStream output = null;
                BufferedInputStream input = null;

                try {
                    URL url = new URL(this.progress.getJobDetail().getVideoUrl());
                    HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0");
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    (new File(this.progress.getVideo().getDirectory())).mkdirs();
                    File target = new File(this.progress.getVideo().getDirectory(), this.progress.getVideo().getFileName());
                    // Asks only for the bytes after those on disk, e.g. "bytes=400000-" for a
                    // 400000-byte partial file.
                    if(this.progress.getVideo().getDownloadedSize() > 0L) {
                        connection.setRequestProperty("Range", "bytes=" + this.progress.getVideo().getDownloadedSize() + "-");
                    }

                    connection.connect();
                    // A server that ignores the Range answers 200 with the whole file, which then
                    // replaces the partial one.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        this.progress.getVideo().setDownloadedSize(0L);
                    }
                    InputStream stream = connection.getInputStream();
                    input = new BufferedInputStream(stream, 8192);
                    // Recomputed after the possible reset to 0, so onStart shows the real starting
                    // point.
                    this.progress.updateProgressFromVideo();
                    this.listener.onStart(this.progress);
                    Long downloaded = this.progress.getVideo().getDownloadedSize();
                    // Appends when resuming and truncates otherwise; after a 200 reply the count
                    // is 0, so the partial file is overwritten.
                    output = new FileOutputStream(target, downloaded.longValue() > 0L);
                    byte[] buffer = new byte[8192];
                    // Starts at 1 so the loop runs at least once; if the loop ends by a stop it
                    // stays positive, which keeps the unknown-size completion case below from
                    // firing.
                    Integer read = 1;
                    if(this.ticker != null) {
                        this.ticker.cancelled = true;
                    }

                    this.progress.setStatus(ProgressStatus.ONGOING);
                    // Status is ONGOING before the first post, so the ticker's first report
                    // already shows it.
                    this.ticker = new ProgressTicker(this);
                    this.handler.post(this.ticker);

                    while(read.intValue() > 0) {
                        // A stop breaks out between chunks; the listener hears of it only if
                        // requestStop was passed true.
                        if(this.stopRequested) {
                            DebugLog.log();
                            if(this.reportStop) {
                                DebugLog.enable();
                                this.progress.setStatus(ProgressStatus.INTERRUPTED);
                                this.listener.onError(new DownloadError(DownloadErrorType.stopped, "nothing"), this.progress);
                            }
                            break;
                        }

                        // At end of stream read returns -1, which ends the loop.
                        read = input.read(buffer, 0, 8192);
                        if(read.intValue() < 1) {
                            break;
                        }

                        output.write(buffer, 0, read.intValue());
                        // The running total starts from the resume offset, so progress counts
                        // bytes on disk, not bytes from this request.
                        downloaded = Long.valueOf((long)read.intValue() + downloaded.longValue());
                        this.progress.getVideo().setDownloadedSize(downloaded.longValue());
                        this.progress.updateProgressFromVideo();
                    }

                    // Stops the two-second reports before the final status is sent.
                    if(this.ticker != null) {
                        this.ticker.cancelled = true;
                    }

                    // A small size mismatch is still treated as a finished download, and so is a
                    // stream of unknown length (total 0) read to its end.
                    if(Math.abs(this.progress.getVideo().getDownloadedSize() - this.progress.getVideo().getTotalSize()) < 10L && this.progress.getVideo().getTotalSize() > 200L
                            || this.progress.getVideo().getTotalSize() == 0L && read.intValue() < 1) {
                        // Example: total 1000 with 995 written is a gap of 5, under 10 with a
                        // total above 200, so it completes; when neither condition holds, no final
                        // status is sent here.
                        this.markComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure that still leaves the file within the same 10-byte tolerance
                    // counts as complete; otherwise the job is INTERRUPTED with an IOError.
                    if(Math.abs(this.progress.getVideo().getDownloadedSize() - this.progress.getVideo().getTotalSize()) < 10L && this.progress.getVideo().getTotalSize() > 200L) {
                        this.markComplete();
                    } else {
                        this.progress.setStatus(ProgressStatus.INTERRUPTED);
                        this.listener.onError(new DownloadError(DownloadErrorType.IOError, "nothing"), this.progress);
                    }

                    if(this.ticker != null) {
                        this.ticker.cancelled = true;
                    }
                } finally {
                    try {
                        // A stream not yet opened is skipped, and close failures are ignored.
                        if(output != null) {
                            output.close();
                        }
                        if(input != null) {
                            input.close();
                        }
                    } catch (Exception ignored) {
                    }
                }

                // Cancelled again here, so the ticker stops reposting once download() ends by any
                // path.
                if(this.ticker != null) {
                    this.ticker.cancelled = true;
                }
            }
        }

    }

}
