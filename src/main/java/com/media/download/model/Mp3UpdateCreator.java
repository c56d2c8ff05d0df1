/*
 * Rebuilds Mp3Update objects from a Parcel for Mp3Update.CREATOR and makes typed Mp3Update arrays
 * of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class Mp3UpdateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Mp3Update(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Mp3Update[size];
	}
}
