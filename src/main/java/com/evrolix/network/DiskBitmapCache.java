package com.evrolix.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Image cache which persists on disk.
 */
public final class DiskBitmapCache implements ImageLoader.ImageCache {

    /**
     * Disk cache object.
     */
    private DiskLruCache diskCache;

    /**
     * Compression format used for file pictures.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Compression quality.
     */
    private int quality = 100;

    /**
     * Buffer size for stream operations.
     */
    private static int bufferSize = 8 * 1024;

    /**
     * Creates a new file cache object.
     *
     * @param context    Application context for creating the cache on disk.
     * @param uniqueName Unique name for the cache.
     * @param maxSize    Maximum amount of disk space in bytes.
     */
    public DiskBitmapCache(Context context, String uniqueName, long maxSize,
                           Bitmap.CompressFormat compressFormat, int quality) {
        try {
            String cacheDir = context.getCacheDir().getPath();
            File cache = new File(cacheDir + File.separator + uniqueName);
            diskCache = DiskLruCache.open(cache, 1, 1, maxSize);
            this.compressFormat = compressFormat;
            this.quality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a bitmap to a diskCache editor.
     *
     * @param bitmap Bitmap to write.
     * @param editor Editor to which the bitmap will be written to.
     * @return True if the write was successful.
     * @throws IOException
     */
    private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
        boolean result = false;
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
            result = bitmap.compress(compressFormat, quality, outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }

        return result;
    }

    /**
     * DiskLruCache takes only keys of [a-z0-9_-]{1,64}, so the URL is stored under its MD5 in hex.
     */
    private static String diskKey(String key) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = diskCache.get(diskKey(key));
                if (snapshot != null) {
                    InputStream in = snapshot.getInputStream(0);
                    if (in != null) {
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in, bufferSize));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) {
                  snapshot.close();
                }
            }

        return bitmap;
    }

    @Override
    public final void putBitmap(String key, Bitmap data) {
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(diskKey(key));
            if (editor == null) {
                return;
            }

            if (writeBitmap(data, editor)) {
                diskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
