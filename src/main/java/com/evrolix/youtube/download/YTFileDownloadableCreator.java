/*
 * Backs YTFileDownloadable.CREATOR: it rebuilds instances through the Parcel constructor and makes
 * typed arrays of them.
 */
package com.evrolix.youtube.download;

import android.os.Parcel;
import android.os.Parcelable;

final class YTFileDownloadableCreator implements Parcelable.Creator 
{
    @Override
    public final Object createFromParcel(Parcel src) { return new YTFileDownloadable(src); }
    @Override
    public final Object[] newArray(int size) { return new YTFileDownloadable[size]; }
}
