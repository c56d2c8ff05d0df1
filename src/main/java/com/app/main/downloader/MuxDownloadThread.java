/*
 * Runs one MuxDownloadTask's blocking download off the main thread, for the whole life of the
 * thread.
 */
package com.app.main.downloader;

final class MuxDownloadThread extends Thread
{
	final MuxDownloadTask task;
	MuxDownloadThread(MuxDownloadTask task)
	{
	this.task=task;
	}
	@Override
	public final void run()
{
	task.download();
}
}
