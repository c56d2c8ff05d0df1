package com.alvebex.qwdfgtyy.config;

import android.os.Environment;

import java.io.File;

public final class Defaults {
    public static final String storagePath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /** The nearest existing folder on the way up, as a download's folder may not exist yet. */
    public static File getStorageRoot(File file) {
        File dir = file.getAbsoluteFile();
        while (!dir.exists() && dir.getParentFile() != null) {
            dir = dir.getParentFile();
        }
        return dir;
    }

    /** Free bytes on the volume holding dir. */
    public static long getFreeSpace(File dir) {
        return dir.getUsableSpace();
    }
}
