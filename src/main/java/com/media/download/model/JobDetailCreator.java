/*
 * Rebuilds JobDetail objects through JobDetail's Parcel constructor and makes typed JobDetail
 * arrays of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class JobDetailCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new JobDetail(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new JobDetail[size];
	}
}
