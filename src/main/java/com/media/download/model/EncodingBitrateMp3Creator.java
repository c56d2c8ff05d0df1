/*
 * Rebuilds EncodingBitrateMp3 objects from a Parcel for their CREATOR field and makes typed arrays
 * of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EncodingBitrateMp3Creator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new EncodingBitrateMp3(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new EncodingBitrateMp3[size];
	}
}
