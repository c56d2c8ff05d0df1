/*
 * Runs one DownloadTask's blocking download() on its own thread.
 */
package com.app.main.downloader;

final class DownloadThread extends Thread {
   final DownloadTask task;

   DownloadThread(DownloadTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.download();
   }
}
