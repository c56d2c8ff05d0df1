/*
 * Posted on the task's main-looper handler, it sends the task's progress to the listener and posts
 * itself again; once cancelled is set, the next run neither reports nor reposts.
 */
package com.app.main.downloader;

public final class ProgressTicker implements Runnable {
   public boolean cancelled;
   final DownloadTask task;

   public ProgressTicker(DownloadTask task) {
      this.task = task;
      this.cancelled = false;
   }

   // Reports progress every two seconds until cancelled.
   @Override
   public final void run() {
      try {
         if(!this.cancelled) {
            this.task.listener.onProgress(this.task.progress);
            this.task.handler.postDelayed(this, 2000L);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
