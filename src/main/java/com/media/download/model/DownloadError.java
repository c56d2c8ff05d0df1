/*
 * Carries a download failure's kind and message through an Android Parcel. The message is written
 * first and the type's ordinal second, and the Parcel constructor, called by DownloadErrorCreator,
 * reads them back in that same order.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadError implements Parcelable {
	DownloadErrorType type;
	String message;

	public final DownloadErrorType getType() {
		return type;
	}

	public final String getMessage() {
		return message;
	}

	public DownloadError(DownloadErrorType type, String message) {
		this.type = type;
		this.message = message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.message);
		parcel.writeInt(this.type.ordinal());
	}

	public static final Parcelable.Creator CREATOR = new DownloadErrorCreator();

	public DownloadError(Parcel parcel) {
		message = parcel.readString();
		// The ordinal is looked up in the current enum, so reordering DownloadErrorType constants
		// changes how saved parcels decode.
		type = DownloadErrorType.values()[parcel.readInt()];
	}
}
