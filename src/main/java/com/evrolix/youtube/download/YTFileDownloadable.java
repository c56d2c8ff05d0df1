package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrolix.youtube.VideoResult;

/**
 * Video result extended with download state and file details. It is parcelable so it can be passed
 * between Android components.
 */
public class YTFileDownloadable extends VideoResult implements Parcelable
{
	private String thumbnailUrl,extension,streamUrl,fileName,localPath;
	private boolean downloaded;
	public YTFileDownloadable(String id, String title)
	{
		super(id, title);
	}

	@Override
	public String toString()
	{
		// Fields that are not set print as "null".
		return new StringBuilder().append(getTitle()).append("\n").append(extension).append("\n").append(streamUrl).toString();
	}
	public final boolean isDownloaded() { return downloaded; }
	public final void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }

	public final String getExtension() { return extension; }
	public final void setExtension(String extension) { this.extension = extension;}
	
	public final String getStreamUrl() { return streamUrl; }
	public final void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl;}

	public final String getFileName() { return fileName; }
	public final void setFileName(String fileName) { this.fileName = fileName; }

	public final String getLocalPath() { return localPath; }
	public final void setLocalPath(String localPath) { this.localPath = localPath; }
	
	public final String getThumbnailUrl() { return thumbnailUrl; }
	public final void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl;}
	@Override
	public int describeContents() { return 0; }
	//parcelable implementation
	public YTFileDownloadable(Parcel p)
	{
		// Fields are read in exactly the order writeToParcel writes them: id, title, downloaded,
		// extension, fileName, localPath, streamUrl, thumbnailUrl. Changing one side alone shifts
		// every later field.
		super(p.readString(), p.readString());
		// downloaded is carried as an int. 1 reads as true; any other value reads as false.
		this.downloaded = ((p.readInt() == 1) ? true : false);
		this.extension = p.readString();
		this.fileName = p.readString();
		this.localPath = p.readString();
		this.streamUrl = p.readString();
		this.thumbnailUrl = p.readString();
	}
	@Override
	public void writeToParcel(Parcel dst, int flags) 
	{
		dst.writeString(this.getVideoId());
		dst.writeString(this.getTitle());
		dst.writeInt(this.downloaded ? 1 : 0);
		dst.writeString(this.extension);
		dst.writeString(this.fileName);
		dst.writeString(this.localPath);
		dst.writeString(this.streamUrl);
		dst.writeString(this.thumbnailUrl);
	}
	/**
	 * Parcel reading looks up this field by the name CREATOR, so it must keep that name and stay
	 * public static.
	 */
	public static final Parcelable.Creator CREATOR= new YTFileDownloadableCreator();
}
