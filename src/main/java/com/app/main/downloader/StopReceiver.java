/*
 * Stops a running download or conversion when a stop broadcast arrives. For command 2 the intent
 * carries a ProgressUpdate whose timestamp identifies the job. The matching entry in YTFDService's
 * active lists is stopped and its progress broadcast; the job is then removed, a toast is shown,
 * and the service stops itself if no jobs remain.
 */
package com.app.main.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.main.R;
import com.alvebex.qwdfgtyy.config.DebugLog;
import com.media.download.model.ProgressUpdate;
import com.evrolix.widget.CustomToast;

final class StopReceiver 
	extends BroadcastReceiver {

	final YTFDService service;
	
	StopReceiver(YTFDService ytfdService) {
		super();
		this.service=ytfdService;
	}
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// -1 is the default when the extra is missing, and such intents are ignored. Only command
		// 2 is handled.
		int command=intent.getIntExtra("videoder.ytds.extracommand", -1);
		if(command!=-1)
		{
			if(command==2)
			{
				ProgressUpdate up=intent.getParcelableExtra("videoder.ytds.wts");
				
				if(up!=null)
				{
					//if we find corresponding download running we will stop .
					for(int i=0;i<YTFDService.activeDownloads.size();i++)
					{
						// Timestamps serve as the job identity, because the parcelled copy is a
						// different object from the running one.
						if(YTFDService.activeDownloads.get(i).progress.getTimestamp()==up.getTimestamp())
						{
							YTFDService.activeDownloads.get(i).requestStop(true);
							this.service.broadcastUpdate(YTFDService
									.activeDownloads.get(i).progress, false);
							
							DebugLog.log();
							
							// The loop breaks right after this, so only the first match is stopped
							// and the list is not indexed again.
							YTFDService.removeJob(YTFDService
							.activeDownloads
							.get(i)
							.progress);
							CustomToast.makeText(service.getBaseContext(),
									R.string.stpn, 0).show();
						
							
							// also if queue is empty then stop service
							if(YTFDService.isQueueEmpty()
									)
							{
								service.stopSelf();
							}
							break;
						}
					}
					// This loop runs even after a download matched, so a timestamp found in both
					// lists stops both jobs.
					for(int i=0;i<YTFDService.activeConversions.size();i++)
					{
						if(YTFDService.activeConversions.get(i).progress.getTimestamp()==up.getTimestamp())
						{
							YTFDService.activeConversions.get(i).cancel(true);
							this.service.broadcastUpdate(YTFDService
									.activeConversions.get(i).progress, false);
							
							DebugLog.log();
							
							YTFDService.removeJob(YTFDService
							.activeConversions
							.get(i)
							.progress);
							CustomToast.makeText(service.getBaseContext(),
									R.string.stpn, 0).show();
						
							
							// also if queue is empty then stop service
							if(YTFDService.isQueueEmpty()
									)
							{
								service.stopSelf();
							}
							break;
						}
					}
				}
			}
		}
		
	}
	
}
