package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lets Parcel rebuild ProgressUpdate objects and allocate ProgressUpdate arrays.
 */
final class ProgressUpdateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ProgressUpdate(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ProgressUpdate[size];
	}
}
