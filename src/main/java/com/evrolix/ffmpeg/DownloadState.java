/*
 * Mutable record of one file download: its URL, target directory and name, byte counts, status,
 * and a percentage derived from the counts. FileDownloader fills it while downloading, and tickers
 * and pollers read it.
 */
package com.evrolix.ffmpeg;

import com.media.download.model.ProgressStatus;

public final class DownloadState {
    private long downloadedBytes = 0L;
    /**
     * 3 acts as the unset total, since updateProgress ignores any total of 3 or less. -1 marks a
     * length the server did not send.
     */
    private long totalBytes = 3L;
    private String fileName = "";
    private String directory = "";
    private float progress = 0.0f;
    private String url;
    private long startTime = 0L;
    private ProgressStatus status = ProgressStatus.INTERRUPTED;

    public final String getUrl() {
        return url;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setStatus(ProgressStatus status) {
        this.status = status;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final ProgressStatus getStatus() {
        return status;
    }

    public final void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final float getProgress() {
        return progress;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final void setDirectory(String directory) {
        this.directory = directory;
    }

    public final long getDownloadedBytes() {
        return downloadedBytes;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getDirectory() {
        return directory;
    }

    public final void updateProgress() {
        if (downloadedBytes > 0L && totalBytes > 3L) {
            // The percentage is truncated to a whole number before being stored as a float. For
            // example, 1023 of 2048 bytes gives 49.951 and stores 49.0. Without a valid total, the
            // old value stays.
            progress = (int) ((float) downloadedBytes / totalBytes * 100);
        }
    }
}
