/*
 * Pushes the owning task's progress to its listener every two seconds on the task's main-looper
 * handler. Once stopped is set, it no longer reschedules itself.
 */
package com.app.main.downloader;

public final class ProgressPoster implements Runnable {

	final MuxDownloadTask owner;
	public boolean stopped=false;
	public ProgressPoster(MuxDownloadTask task) 
	{
		this.owner=task;
		stopped=false;
	}

	@Override
	public final void run() {
		
		try{
			if(!stopped)
			{
				this.owner.listener.onProgress(owner.progress);
				this.owner.handler.postDelayed(this,2000);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
