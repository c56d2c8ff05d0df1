/*
 * Describes one MP3 encoding job: where the source file and output file live, the encoding
 * settings, and how far the work has got. ProgressUpdate holds one and turns downloadedSize over
 * totalSize into a percent. matches tells whether two updates belong to the same job by comparing
 * the names, directories and settings while ignoring both sizes. The object is parcelled field by
 * field, with the settings nested as an EncodingBitrateMp3, and rebuilt by the Parcel constructor
 * in the same order.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Mp3Update implements Parcelable {
	public static final Parcelable.Creator CREATOR = new Mp3UpdateCreator();
	String sourceDirectory;

	public final String getSourceDirectory() {
		return sourceDirectory;
	}

	/**
	 * Progress counter pair; ProgressUpdate.updateProgressFromMp3 computes downloadedSize /
	 * totalSize, so a totalSize of 0 gives no meaningful percent.
	 */
	long totalSize;

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	String sourceFileName;
	/**
	 * Nested settings; matches calls getEncoding and getBitrate on it, so it must be set before
	 * matching.
	 */
	EncodingBitrateMp3 encodingBitrate;

	public final void setEncodingBitrate(EncodingBitrateMp3 encodingBitrate) {
		this.encodingBitrate = encodingBitrate;
	}

	public final void setSourceDirectory(String sourceDirectory) {
		this.sourceDirectory = sourceDirectory;
	}

	/**
	 * Counts as the same job when the output and source file names and directories, the encoding and bitrate
	 * have equal hash codes. The sizes are left out, so updates of one job at different progress
	 * still match. All six values must be non-null on both objects.
	 */
	public final boolean matches(Mp3Update mp3Update) {
		// Each hash code is appended as decimal text, so each side becomes one string of six ints
		// run together, and the two strings are then compared.
		StringBuilder other = new StringBuilder();
		other.append(mp3Update.outputFileName.hashCode());
		other.append(mp3Update.sourceFileName.hashCode());
		other.append(mp3Update.outputDirectory.hashCode());
		other.append(mp3Update.sourceDirectory.hashCode());
		other.append(mp3Update.encodingBitrate.getEncoding().hashCode());
		other.append(mp3Update.encodingBitrate.getBitrate().hashCode());
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.outputFileName.hashCode());
		stringBuilder.append(this.sourceFileName.hashCode());
		stringBuilder.append(this.outputDirectory.hashCode());
		stringBuilder.append(this.sourceDirectory.hashCode());
		stringBuilder.append(this.encodingBitrate.getEncoding().hashCode());
		stringBuilder.append(this.encodingBitrate.getBitrate().hashCode());
		// Two updates built from the same names and settings always produce equal keys, since
		// String.hashCode depends only on the characters.
		return stringBuilder.toString().equals(other.toString());
	}

	String outputDirectory;

	public final String getOutputDirectory() {
		return outputDirectory;
	}

	public final void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	/**
	 * Updated as work proceeds; leaving it out of matches lets a newer update of the same job be
	 * found among older ones.
	 */
	long downloadedSize;

	public final void setOutputDirectory(String outputDirectory) {
		this.outputDirectory = outputDirectory;
	}

	public final String getSourceFileName() {
		return sourceFileName;
	}

	public final void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public final String getOutputFileName() {
		return outputFileName;
	}

	public final void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	String outputFileName;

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

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order here is sourceDirectory, outputDirectory, sourceFileName, outputFileName,
		// totalSize, downloadedSize, then the nested settings; the Parcel constructor must read
		// exactly this order or values land in the wrong fields.
		parcel.writeString(this.sourceDirectory);
		parcel.writeString(this.outputDirectory);
		parcel.writeString(this.sourceFileName);
		parcel.writeString(this.outputFileName);
		parcel.writeLong(this.totalSize);
		parcel.writeLong(this.downloadedSize);
		// writeParcelable stores the class name ahead of the contents, and a null encodingBitrate
		// is written as a null marker that reads back as null.
		parcel.writeParcelable(encodingBitrate, 0);
	}

	/**
	 * Leaves strings null and sizes zero; all six matched strings have to be set through setters
	 * before matches is called.
	 */
	public Mp3Update() {
	}

	public Mp3Update(Parcel parcel) {
		this.sourceDirectory = parcel.readString();
		this.outputDirectory = parcel.readString();
		this.sourceFileName = parcel.readString();
		this.outputFileName = parcel.readString();
		this.totalSize = parcel.readLong();
		this.downloadedSize = parcel.readLong();
		// The class loader lets readParcelable find EncodingBitrateMp3 by the class name
		// writeToParcel recorded.
		EncodingBitrateMp3 encodingBitrateMp3 = (EncodingBitrateMp3) parcel.readParcelable(EncodingBitrateMp3.class
				.getClassLoader());
		this.encodingBitrate = encodingBitrateMp3;
	}
}
