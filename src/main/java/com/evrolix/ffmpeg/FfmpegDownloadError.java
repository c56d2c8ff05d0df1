/*
 * Holds a download failure's type and message, and writes both into a Parcel and reads them back.
 */
package com.evrolix.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

public class FfmpegDownloadError implements Parcelable {
    String message;
    DownloadErrorType type;

    /**
     * Reads the fields in the same order writeToParcel writes them: first the message, then the
     * type's ordinal.
     */
    public FfmpegDownloadError(Parcel source) {
        message = source.readString();
        type = DownloadErrorType.values()[source.readInt()];
    }

    public FfmpegDownloadError(DownloadErrorType type, String message) {
        this.type = type;
        this.message = message;
    }


    public final DownloadErrorType getType() {
        return type;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // The type is stored by its ordinal, so the parcel depends on the declaration order of
        // DownloadErrorType. Reordering its constants would make existing parcels map to other
        // types.
        dest.writeInt(type.ordinal());

    }

    /**
     * Parcelable requires a public static CREATOR field for rebuilding instances from a Parcel.
     */
    public static final Creator CREATOR = new FfmpegDownloadErrorCreator();

}
