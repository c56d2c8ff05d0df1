/*
 * Keeps bitmaps in an in-memory LRU that Volley's ImageLoader uses as its cache, with the limit
 * counted in bytes rather than entries.
 */
package com.evrolix.network;

import android.graphics.Bitmap;

import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.alvebex.qwdfgtyy.config.DebugLog;

public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    private final String tag = getClass().getSimpleName();

    public BitmapLruCache(long size) {
        // The long limit is cast to int, so a value above Integer.MAX_VALUE wraps around.
        super((int) size);
    }


    @Override
    public final Bitmap getBitmap(String url) {
        DebugLog.log();
        return get(url);

    }

    @Override
    public final void putBitmap(String key, Bitmap value) {
        DebugLog.log();
        put(key, value);
    }

    // Size of an entry in bytes
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // For example, a bitmap with 400 row bytes and 100 rows counts as 40000 toward the limit.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
