/*
 * A video result extended with download details for one format: label, container, quality, URL,
 * size text and a 3D flag. It implements Parcelable, so instances can be written to a Parcel and
 * rebuilt through CREATOR. The Parcel constructor and writeToParcel must stay in step field by
 * field.
 */
package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrolix.youtube.VideoResult;

public class YTFileDownloadable extends VideoResult implements Parcelable
{
	private String sizeText,formatLabel,container,quality,url;
	private boolean stereo3d;
	/**
	 * All format fields start as null and stereo3d as false until their setters run.
	 */
	public YTFileDownloadable(String id, String title)
	{
		super(id, title);
	}

	@Override
	public String toString()
	{
		// Null fields print as "null". Title "Clip", label "720p" and container "mp4" give
		// "Clip\n720p\nmp4".
		return new StringBuilder().append(getTitle()).append("\n").append(formatLabel).append("\n").append(container).toString();
	}
	public final boolean isStereo3d() { return stereo3d; }
	public final void setStereo3d(boolean stereo3d) { this.stereo3d = stereo3d; }

	public final String getFormatLabel() { return formatLabel; }
	public final void setFormatLabel(String formatLabel) { this.formatLabel = formatLabel;}
	
	public final String getContainer() { return container; }
	public final void setContainer(String container) { this.container = container;}

	public final String getQuality() { return quality; }
	public final void setQuality(String quality) { this.quality = quality; }

	public final String getUrl() { return url; }
	public final void setUrl(String url) { this.url = url; }
	
	public final String getSizeText() { return sizeText; }
	public final void setSizeText(String sizeText) { this.sizeText = sizeText;}
	@Override
	public int describeContents() { return 0; }
	//parcelable implementation
	public YTFileDownloadable(Parcel p)
	{
		// Fields are read in exactly the order writeToParcel writes them: id, title, stereo3d,
		// formatLabel, quality, url, container, sizeText. Changing one side alone shifts
		// every later field.
		super(p.readString(), p.readString());
		// stereo3d is carried as an int. 1 reads as true; any other value reads as false.
		this.stereo3d = ((p.readInt() == 1) ? true : false);
		this.formatLabel = p.readString();
		this.quality = p.readString();
		this.url = p.readString();
		this.container = p.readString();
		this.sizeText = p.readString();
	}
	@Override
	public void writeToParcel(Parcel dst, int flags) 
	{
		// Id and title go first because the Parcel constructor passes the first two strings to
		// super(id, title) in that order.
		dst.writeString(this.getVideoId());
		dst.writeString(this.getTitle());
		dst.writeInt(this.stereo3d ? 1 : 0);
		dst.writeString(this.formatLabel);
		dst.writeString(this.quality);
		dst.writeString(this.url);
		dst.writeString(this.container);
		dst.writeString(this.sizeText);
	}
	/**
	 * Android looks up this public static CREATOR field when unparceling, which calls the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR= new YTFileDownloadableCreator();
}
