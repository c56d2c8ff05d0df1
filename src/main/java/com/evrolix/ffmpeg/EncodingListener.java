/*
 * Callbacks an EncodingProcess makes with its exit status, its errors and each ffmpeg output line.
 */
package com.evrolix.ffmpeg;

import com.media.download.model.FFMPEGError;
import com.media.download.model.ProgressUpdate;

public interface EncodingListener {
    public void onProcessFinished(int status, ProgressUpdate prog);

    public void onError(FFMPEGError error);

    public void onOutputLine(String line);

}
