/*
 * Describes one downloaded media stream: where it is stored, its base name, quality and extension,
 * its total and downloaded sizes, and a completed flag. getOutputName builds the name on disk from
 * these fields, and getFileName returns that name while getTitle returns the stored base name.
 * ProgressUpdate reads the sizes to compute a percent and a status. The object is parcelled field
 * by field and rebuilt by the Parcel constructor in the same order.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUpdate implements Parcelable {
	public static final android.os.Parcelable.Creator CREATOR = new VideoUpdateCreator();
	private long totalSize;
	private long downloadedSize;
	private String directory;
	private String fileName;
	private String quality;
	private String extension;

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	/**
	 * Set only through setCompleted or a parcel; no size method here reads or changes it.
	 */
	private boolean completed;
	
	public VideoUpdate() {
		completed = false;
	}
		
	public VideoUpdate(Parcel parcel) {
		completed = false;
		
		directory = parcel.readString();
		fileName = parcel.readString();
		totalSize = parcel.readLong();
		downloadedSize = parcel.readLong();
		quality = parcel.readString();
		extension = parcel.readString();
		// A Parcel has no boolean write here, so completed travels as an int, where 1 means true.
		if (parcel.readInt() == 1)
			completed = true;
		else
			completed = false;
	}
	
	public final void setDirectory(String directory) {
		this.directory = directory;
	}


	public final void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public final boolean isCompleted() {
		return completed;
	}

	public final String getDirectory() {
		return directory;
	}

	public final void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	/** The name with its extension, as the file is named on disk. */
	public final String getFileName()
	{
		// Returns the built name, not the stored fileName; use getTitle for the raw value.
		return getOutputName();
	}

	public final String getTitle() {
		return fileName;
	}

	public final void setQuality(String quality) {
		this.quality = quality;
	}
	
	public final long getTotalSize() {
		return totalSize;
	}

	public final void setExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final String getQuality() {
		return quality;
	}

	public final String getExtension() {
		return extension;
	}
	
	/* Appends quality and extension unless the file name already carries a media extension */
	public final String getOutputName() {
		// The check looks for the extension anywhere in the name. For example, fileName "clip",
		// quality "720p" and extension "MP4" give "clip_720p.mp4", and extension "3GPP" becomes
		// "3gp". Every "_nomatch" is removed, so quality "nomatch" gives "clip.mp4". A null
		// fileName throws.
		if (!fileName.contains(".flv") && !fileName.contains(".mp3") && !fileName.contains(".mp4") && !fileName.contains(".webm") && !fileName.contains(".3gp") && !fileName.contains(".m4a")) 
			return new StringBuilder(String.valueOf(fileName)).append("_").append(quality).append(".").append(extension.toLowerCase().replace("3gpp", "3gp")).toString().replace("_nomatch", "");
		else
			return fileName;
	}

	/**
	 * The wire order is directory, fileName, the two sizes, quality, extension and then completed. The
	 * Parcel constructor reads the same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.directory);
		parcel.writeString(this.fileName);
		parcel.writeLong(this.totalSize);
		parcel.writeLong(this.downloadedSize);
		parcel.writeString(this.quality);
		parcel.writeString(this.extension);
		// completed is written as 1 or 0 to match the readInt check in the Parcel constructor.
		int i;
		if (this.completed)
			i = 1;
		else
			i = 0;
		parcel.writeInt(i);
	}
}
