/*
 * Receives a DownloadTask's start, progress, completion and error events, each with the job's
 * ProgressUpdate.
 */
package com.app.main.downloader;

import com.media.download.model.DownloadError;
import com.media.download.model.ProgressUpdate;

public interface DownloadListener {
   void onError(DownloadError error, ProgressUpdate progress);

   void onStart(ProgressUpdate progress);

   void onProgress(ProgressUpdate progress);
}
