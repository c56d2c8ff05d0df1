package com.app.main.downloader;

final class ServiceStarter implements Runnable
{
	final ServiceDownloadListener listener;

	ServiceStarter(ServiceDownloadListener listener)
	{
		this.listener=listener;

	}

	/**
	 * Only one ProgressRefresher and one ProgressPoller should repost at a time. Both previous
	 * instances are flagged stopped before new ones are posted.
	 */
	@Override
	public final void run() 
	{
		listener.service.broadcastUpdate(
				this.listener.progress,false);
		//stop last posters
		if(this.listener.service
				.refreshTask!=null)
			this.listener.service
			.refreshTask.stopped=true;

		if(this.listener.service.currentTask!=null)	this.listener.service.currentTask.
		stopped=true;
		this.listener.service.currentTask=
				new ProgressRefresher(this.listener.service);
		this.listener.service.handler.post(this.listener.service.currentTask);
		this.listener.service.refreshTask=new ProgressPoller(
				this.listener.service);
		
		this.listener.service.handler.post(this.listener.service.refreshTask);
	}

	
}
