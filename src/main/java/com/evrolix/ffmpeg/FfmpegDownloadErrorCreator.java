/*
 * Parcelable creator that rebuilds FfmpegDownloadError objects from a Parcel and allocates typed
 * arrays for them.
 */
package com.evrolix.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

final class FfmpegDownloadErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel source) {
		return new FfmpegDownloadError(source);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new FfmpegDownloadError[size];
	}

}
