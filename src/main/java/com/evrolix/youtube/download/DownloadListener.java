/*
 * Receives either the finished data list with a preferred pair and video, or an ErrorInfo.
 */
package com.evrolix.youtube.download;

import java.util.ArrayList;

public interface DownloadListener 
{
	public void onFinished(ArrayList data,DownloadPair[] preferedPair,YTFileDownloadable preferedVideo);
	public void onError(ErrorInfo e);
}
