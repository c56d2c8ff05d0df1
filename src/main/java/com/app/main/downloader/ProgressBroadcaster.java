/*
 * Every seven seconds on the service handler, broadcasts the progress of each active download and
 * conversion whose video has passed 100 bytes.
 */
package com.app.main.downloader;

final class ProgressBroadcaster implements Runnable
{

	final YTFDService service;
	public boolean stopped;
	ProgressBroadcaster(YTFDService ytfdService) {
		this.service=ytfdService;
		stopped=false;
		
	}
	@Override
	public final void run()
	{
		try{
			if(!stopped) {
				for(int i=0;i<YTFDService.activeDownloads.size();i++)
				{
					if(YTFDService.activeDownloads.get(i).progress.getVideo().getDownloadedSize()>100)
					{
						service.broadcastUpdate(YTFDService.activeDownloads.get(i).progress, false);
					}
				}
				for(int i=0;i<YTFDService.activeConversions.size();i++)
				{
					
					if(YTFDService.activeConversions.get(i).progress.getVideo().getDownloadedSize()>100)
					{
						service.broadcastUpdate(YTFDService.activeConversions.get(i).progress, false);
					}
				}
					
				
				// A set stopped flag ends the cycle without rescheduling and resets itself, so the
				// same instance can be posted again later. An exception also ends the cycle,
				// because the repost comes after the loops.
				if(stopped)
				{
					stopped=false;
				}
				else
				{
					service.handler.postDelayed(this, 7000);
				}
			}
			else
			{
				
				stopped=false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
