package com.app.main.downloader;

/**
 * Runs the whole download, including the blocking network reads, off the main thread.
 */
final class DownloadThread2 extends Thread
{
	final DownloadTask2 task;
	DownloadThread2(DownloadTask2 task)
	{
	this.task=task;
	}
	@Override
	public final void run()
{
	task.download();
}
}
