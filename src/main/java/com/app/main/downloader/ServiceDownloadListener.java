/*
 * Passes download callbacks on to YTFDService. Each call stores the latest progress, and for
 * errors the error, in fields, then posts a task built with this listener to the service handler,
 * so handling leaves the calling thread.
 */
package com.app.main.downloader;

import com.alvebex.qwdfgtyy.config.DebugLog;
import com.media.download.model.DownloadError;
import com.media.download.model.ProgressUpdate;

final class ServiceDownloadListener implements DownloadListener
{

	final YTFDService service;
	ProgressUpdate progress;
	DownloadError error;
	ServiceDownloadListener(YTFDService ytfdService) {
		
		this.service=ytfdService;
	}

	@Override
	public final void onError(DownloadError error, ProgressUpdate progress)
	{
		DebugLog.log();
		this.error=error;
		this.progress=progress;
			// Each call overwrites the stored values, so the fields hold only the most recent
			// callback's data.
			this.service.handler.post(new DownloadErrorTask(this));
	}

	@Override
	public final void onStart(ProgressUpdate progress)
	{
		this.progress=progress;
		this.service.handler.post(new DownloadStartedTask(this));
	}

	@Override
	public final void onProgress(ProgressUpdate progress)
	{
		this.progress=progress;
		DebugLog.log();
		this.service.handler.post(new DownloadStatusTask(this));
	}
}
