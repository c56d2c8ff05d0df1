/*
 * Rebuilds FFMPEGError objects from a Parcel for FFMPEGError.CREATOR and makes typed FFMPEGError
 * arrays of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FFMPEGErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FFMPEGError(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FFMPEGError[size];
	}
}
