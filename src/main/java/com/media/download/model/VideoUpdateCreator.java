/*
 * Rebuilds VideoUpdate objects from a Parcel for VideoUpdate.CREATOR and makes typed VideoUpdate
 * arrays of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoUpdateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VideoUpdate(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new VideoUpdate[size];
	}
}
