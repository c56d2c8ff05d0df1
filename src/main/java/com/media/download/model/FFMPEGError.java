/*
 * Pairs an FFMPEGErrorType with a message and flattens both into a Parcel, message first and the
 * type's ordinal second. The Parcel constructor, called through FFMPEGErrorCreator, reads the same
 * order. Only the type has a getter.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FFMPEGError implements Parcelable {
	private FFMPEGErrorType type;
	private String message;

	public final FFMPEGErrorType getType() {
		return type;
	}

	public FFMPEGError(FFMPEGErrorType type, String message) {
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

	public static final Parcelable.Creator CREATOR = new FFMPEGErrorCreator();

	public FFMPEGError(Parcel parcel) {
		message = parcel.readString();
		// An ordinal outside the current enum throws ArrayIndexOutOfBoundsException.
		type = FFMPEGErrorType.values()[parcel.readInt()];
	}
}
