package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mp3Update implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Mp3UpdateCreator();
	String id;

	public final String getId() {
		return id;
	}

	long totalSize;

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	String sourceUrl;
	EncodingBitrateMp3 encodingBitrate;

	public final void setEncodingBitrate(EncodingBitrateMp3 encodingBitrate) {
		this.encodingBitrate = encodingBitrate;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * Counts as the same job when the output path, source URL, title, id, encoding and bitrate
	 * have equal hash codes. The sizes are left out, so updates of one job at different progress
	 * still match. All six values must be non-null on both objects.
	 */
	public final boolean matches(Mp3Update mp3Update) {
		StringBuilder other = new StringBuilder();
		other.append(mp3Update.outputPath.hashCode());
		other.append(mp3Update.sourceUrl.hashCode());
		other.append(mp3Update.title.hashCode());
		other.append(mp3Update.id.hashCode());
		other.append(mp3Update.encodingBitrate.getEncoding().hashCode());
		other.append(mp3Update.encodingBitrate.getBitrate().hashCode());
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.outputPath.hashCode());
		stringBuilder.append(this.sourceUrl.hashCode());
		stringBuilder.append(this.title.hashCode());
		stringBuilder.append(this.id.hashCode());
		stringBuilder.append(this.encodingBitrate.getEncoding().hashCode());
		stringBuilder.append(this.encodingBitrate.getBitrate().hashCode());
		return stringBuilder.toString().equals(other.toString());
	}

	String title;

	public final String getTitle() {
		return title;
	}

	public final void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	long downloadedSize;

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSourceUrl() {
		return sourceUrl;
	}

	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public final String getOutputPath() {
		return outputPath;
	}

	public final void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	String outputPath;

	@Override
	public int describeContents() {
		return 0;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final EncodingBitrateMp3 getEncodingBitrate() {
		return encodingBitrate;
	}

	/**
	 * This field order is the wire format. The Parcel constructor reads in exactly this order, so
	 * change both together.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.id);
		parcel.writeString(this.title);
		parcel.writeString(this.sourceUrl);
		parcel.writeString(this.outputPath);
		parcel.writeLong(this.totalSize);
		parcel.writeLong(this.downloadedSize);
		parcel.writeParcelable(encodingBitrate, 0);
	}

	public Mp3Update() {
	}

	public Mp3Update(Parcel parcel) {
		this.id = parcel.readString();
		this.title = parcel.readString();
		this.sourceUrl = parcel.readString();
		this.outputPath = parcel.readString();
		this.totalSize = parcel.readLong();
		this.downloadedSize = parcel.readLong();
		// Uses this class's loader so the nested creator can be found. A null written here reads
		// back as null.
		EncodingBitrateMp3 encodingBitrateMp3 = (EncodingBitrateMp3) parcel.readParcelable(EncodingBitrateMp3.class
				.getClassLoader());
		this.encodingBitrate = encodingBitrateMp3;
	}
}
