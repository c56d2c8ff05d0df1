/*
 * EncodingProcess whose ffmpeg binary sits in the app's private bin directory and whose shared
 * libraries come from the app's native library folder.
 */
package com.evrolix.ffmpeg;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class FfmpegEncoder extends EncodingProcess {

    Context context;

    public FfmpegEncoder(Context c) {
        context = c;
        binDir = context.getDir("bin", Context.MODE_PRIVATE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            libDir = new File(context.getApplicationInfo().nativeLibraryDir);
        else
            libDir = new File(context.getApplicationInfo().dataDir+"/lib");
    }
}
