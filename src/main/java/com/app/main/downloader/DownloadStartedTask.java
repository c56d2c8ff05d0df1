package com.app.main.downloader;

final class DownloadStartedTask implements Runnable
{
	final ServiceDownloadListener listener;

	DownloadStartedTask(ServiceDownloadListener listener)
	{
		this.listener=listener;

	}

	/**
	 * Only one ProgressBroadcaster and one NotificationUpdater should repost at a time. Both previous
	 * instances are flagged stopped before new ones are posted.
	 */
	@Override
	public final void run() 
	{
		listener.service.broadcastUpdate(
				this.listener.progress,false);
		//stop last posters
		if(this.listener.service
				.notificationUpdater!=null)
			this.listener.service
			.notificationUpdater.stopped=true;

		if(this.listener.service.progressBroadcaster!=null)	this.listener.service.progressBroadcaster.
		stopped=true;
		this.listener.service.progressBroadcaster=
				new ProgressBroadcaster(this.listener.service);
		this.listener.service.handler.post(this.listener.service.progressBroadcaster);
		this.listener.service.notificationUpdater=new NotificationUpdater(
				this.listener.service);
		
		this.listener.service.handler.post(this.listener.service.notificationUpdater);
	}

	
}
