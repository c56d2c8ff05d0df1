package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MuxUpdate implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MuxUpdateCreator();
	String videoPath;
	String outputPath;
	String tempPath;
	String title;
	String id;
	String audioPath;
	long totalSize;
	long muxedSize;

	public final String getId() {
		return id;
	}

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * Counts as the same job when the temp, video, output and audio paths, the id and the title
	 * have equal hash codes. totalSize and muxedSize are left out, so updates at different
	 * progress still match. All six strings must be non-null on both objects.
	 */
	public final boolean matches(MuxUpdate muxUpdate) {
		StringBuilder other = new StringBuilder();
		other.append(muxUpdate.tempPath.hashCode());
		other.append(muxUpdate.videoPath.hashCode());
		other.append(muxUpdate.outputPath.hashCode());
		other.append(muxUpdate.id.hashCode());
		other.append(muxUpdate.title.hashCode());
		other.append(muxUpdate.audioPath.hashCode());
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.tempPath.hashCode());
		stringBuilder.append(this.videoPath.hashCode());
		stringBuilder.append(this.outputPath.hashCode());
		stringBuilder.append(this.id.hashCode());
		stringBuilder.append(this.title.hashCode());
		stringBuilder.append(this.audioPath.hashCode());
		return stringBuilder.toString().equals(other.toString());
	}

	public final String getTitle() {
		return title;
	}

	public final void setMuxedSize(long muxedSize) {
		this.muxedSize = muxedSize;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getVideoPath() {
		return videoPath;
	}

	public final void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public final String getAudioPath() {
		return audioPath;
	}

	public final void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getOutputPath() {
		return outputPath;
	}

	public final void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public final String getTempPath() {
		return tempPath;
	}

	public final void setTempPath(String tempPath) {
		this.tempPath = tempPath;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final long getMuxedSize() {
		return muxedSize;
	}

	/**
	 * This order is the wire format read back by the Parcel constructor. Change both sides
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.id);
		parcel.writeString(this.videoPath);
		parcel.writeString(this.outputPath);
		parcel.writeString(this.tempPath);
		parcel.writeString(this.title);
		parcel.writeString(this.audioPath);
		parcel.writeLong(this.totalSize);
		parcel.writeLong(this.muxedSize);
	}

	public MuxUpdate() {
	}

	/**
	 * Reads the six strings first and the two longs last, as writeToParcel writes them.
	 */
	public MuxUpdate(Parcel parcel) {
		this.id = parcel.readString();
		this.videoPath = parcel.readString();
		this.outputPath = parcel.readString();
		this.tempPath = parcel.readString();
		this.title = parcel.readString();
		this.audioPath = parcel.readString();
		this.totalSize = parcel.readLong();
		this.muxedSize = parcel.readLong();
	}
}
