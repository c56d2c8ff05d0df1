/*
 * Rebuilds DownloadError objects from a Parcel for DownloadError.CREATOR, and makes typed
 * DownloadError arrays of the requested size.
 */
package com.media.download.model;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new DownloadError(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DownloadError[size];
	}
}
