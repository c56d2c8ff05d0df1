/*
 * Holds an MP3 encoding and bitrate as two strings, filled through setters after the no-argument
 * constructor. Encoding is parcelled before bitrate, and the Parcel constructor, reached through
 * EncodingBitrateMp3Creator, reads that order. Mp3Update nests one and compares both strings in
 * its matches method.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EncodingBitrateMp3 implements Parcelable {

	public static final Parcelable.Creator CREATOR = new EncodingBitrateMp3Creator();
	String encoding;

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	String bitrate;

	public final String getBitrate() {
		return bitrate;
	}

	public final void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.encoding);
		parcel.writeString(this.bitrate);
	}

	public EncodingBitrateMp3() {
	}

	/**
	 * Must read in the order writeToParcel writes, or encoding and bitrate swap.
	 */
	public EncodingBitrateMp3(Parcel parcel) {
		encoding = parcel.readString();
		bitrate = parcel.readString();
	}
}
