/*
 * Keeps one shared ImageLoader whose cache is either disk-backed or in memory, chosen by init.
 * VolleyHolder.initialize must run before init, because init fetches the shared request queue.
 */
package com.evrolix.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.alvebex.qwdfgtyy.config.DebugLog;

public final class ImageCacheManager {
  private static ImageCacheManager instance;

    private ImageLoader.ImageCache imageCache;
    private ImageLoader imageLoader;

  /**
   * Lazily created singleton. Each init call replaces the cache and the loader, and getImageLoader
   * returns null until init has run.
   */
  public static ImageCacheManager getInstance() {
    if (instance == null) {
      instance = new ImageCacheManager();
    }
    return instance;
  }

  public final void init(Context context, String uniqueName, long maxSize, Bitmap.CompressFormat compressFormat, int quality, final CacheType type) {

    switch (type) {
      case DISK:
              DebugLog.enable();
        imageCache = new DiskBitmapCache(context, uniqueName, maxSize, compressFormat, quality);
        break;
      case MEMORY:
              DebugLog.enable();
        imageCache = new BitmapLruCache(maxSize);
        break;
      // Any other value falls back to the memory cache, the same as MEMORY.
      default:
              DebugLog.enable();
        imageCache = new BitmapLruCache(maxSize);
        break;
    }
    // Throws IllegalStateException if VolleyHolder has not been initialized.
    imageLoader = new ImageLoader(VolleyHolder.getRequestQueue(), imageCache);
  }

    public final ImageLoader getImageLoader(){
        return imageLoader;
    }

}
