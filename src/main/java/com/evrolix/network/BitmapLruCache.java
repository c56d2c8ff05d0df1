package com.evrolix.network;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.alvebex.qwdfgtyy.config.DebugLog;

public final class BitmapLruCache extends android.support.v4.b.c implements ImageLoader.ImageCache {
    private final String tag = getClass().getSimpleName();

    public BitmapLruCache(long size) {
        super((int) size);
    }


    @Override
    public final Bitmap getBitmap(String url) {
        DebugLog.log();
        return (Bitmap) a(url);

    }

    @Override
    public final void putBitmap(String key, Bitmap value) {
        DebugLog.log();
        a(key, value);
    }

    // Size of an entry in bytes
    @Override
    protected final int b(Object value) {
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
