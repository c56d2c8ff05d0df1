package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds MuxUpdate objects from a Parcel for MuxUpdate.CREATOR and makes typed MuxUpdate arrays
 * of the requested size.
 */
final class MuxUpdateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new MuxUpdate(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new MuxUpdate[size];
	}
}
