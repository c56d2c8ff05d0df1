/*
 * Describes one mux job that combines a video file and an audio file into an output file, plus its
 * progress as muxedSize out of totalSize. ProgressUpdate holds one and derives its percent from
 * the two sizes. matches decides whether two updates refer to the same job using the six names and
 * directories only. The object is parcelled as six strings followed by the two longs, and rebuilt
 * by the Parcel constructor in that same order.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MuxUpdate implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MuxUpdateCreator();
	/**
	 * The six path strings are what matches compares, so all of them must be set before matching.
	 */
	String videoFileName;
	String outputDirectory;
	String outputFileName;
	String audioDirectory;
	String videoDirectory;
	String audioFileName;
	/**
	 * ProgressUpdate.updateProgressFromMux uses muxedSize / totalSize; for example, 250 of 1000
	 * gives 25.
	 */
	long totalSize;
	long muxedSize;

	public final String getVideoDirectory() {
		return videoDirectory;
	}

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public final void setVideoDirectory(String videoDirectory) {
		this.videoDirectory = videoDirectory;
	}

	/**
	 * Counts as the same job when the video, audio and output file names and directories
	 * have equal hash codes. totalSize and muxedSize are left out, so updates at different
	 * progress still match. All six strings must be non-null on both objects.
	 */
	public final boolean matches(MuxUpdate muxUpdate) {
		// Each hash code is appended as decimal text, so each side becomes one string of six ints,
		// built in the same field order as this object's key below.
		StringBuilder other = new StringBuilder();
		other.append(muxUpdate.outputFileName.hashCode());
		other.append(muxUpdate.videoFileName.hashCode());
		other.append(muxUpdate.outputDirectory.hashCode());
		other.append(muxUpdate.videoDirectory.hashCode());
		other.append(muxUpdate.audioDirectory.hashCode());
		other.append(muxUpdate.audioFileName.hashCode());
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.outputFileName.hashCode());
		stringBuilder.append(this.videoFileName.hashCode());
		stringBuilder.append(this.outputDirectory.hashCode());
		stringBuilder.append(this.videoDirectory.hashCode());
		stringBuilder.append(this.audioDirectory.hashCode());
		stringBuilder.append(this.audioFileName.hashCode());
		// Identical paths always give equal keys, since String.hashCode depends only on the
		// characters.
		return stringBuilder.toString().equals(other.toString());
	}

	public final String getAudioDirectory() {
		return audioDirectory;
	}

	public final void setMuxedSize(long muxedSize) {
		this.muxedSize = muxedSize;
	}

	public final void setAudioDirectory(String audioDirectory) {
		this.audioDirectory = audioDirectory;
	}

	public final String getVideoFileName() {
		return videoFileName;
	}

	public final void setVideoFileName(String videoFileName) {
		this.videoFileName = videoFileName;
	}

	public final String getAudioFileName() {
		return audioFileName;
	}

	public final void setAudioFileName(String audioFileName) {
		this.audioFileName = audioFileName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final String getOutputDirectory() {
		return outputDirectory;
	}

	public final void setOutputDirectory(String outputDirectory) {
		this.outputDirectory = outputDirectory;
	}

	public final String getOutputFileName() {
		return outputFileName;
	}

	public final void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final long getMuxedSize() {
		return muxedSize;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The wire order is videoDirectory, videoFileName, outputDirectory, outputFileName,
		// audioDirectory, audioFileName, totalSize, muxedSize, which differs from the declaration
		// order; the Parcel constructor mirrors it exactly.
		parcel.writeString(this.videoDirectory);
		parcel.writeString(this.videoFileName);
		parcel.writeString(this.outputDirectory);
		parcel.writeString(this.outputFileName);
		parcel.writeString(this.audioDirectory);
		parcel.writeString(this.audioFileName);
		parcel.writeLong(this.totalSize);
		parcel.writeLong(this.muxedSize);
	}

	/**
	 * Leaves strings null and sizes zero until the setters fill them.
	 */
	public MuxUpdate() {
	}

	public MuxUpdate(Parcel parcel) {
		this.videoDirectory = parcel.readString();
		this.videoFileName = parcel.readString();
		this.outputDirectory = parcel.readString();
		this.outputFileName = parcel.readString();
		this.audioDirectory = parcel.readString();
		this.audioFileName = parcel.readString();
		this.totalSize = parcel.readLong();
		this.muxedSize = parcel.readLong();
	}
}
