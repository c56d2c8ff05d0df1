/*
 * Holds two YTFileDownloadable slots; isComplete is true only when both are set.
 */
package com.evrolix.youtube.download;

public final class DownloadPair 
{
	public YTFileDownloadable first,second;
	public final boolean isComplete()
	{
		return (this.first != null && this.second != null);
	}
}
