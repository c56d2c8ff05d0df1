package com.app.main;

import android.app.Application;
import android.graphics.Bitmap;

import com.alvebex.qwdfgtyy.config.AppPrefs;
import com.evrolix.network.ImageCacheManager;
import com.evrolix.network.VolleyHolder;

/**
 * {@code MainApplication}'s actually a normal application class used to initialize entries
 * related to this app
 */
public class MainApplication extends Application {

    /**
     * format of image need to be stored
     */
    private static Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.JPEG;

    /**
     * quality of the image need to stored
     */
    private static int imageQuality = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized before the image cache below.
        VolleyHolder.initialize(this);

        // a quarter of the heap, in bytes
        long maxCacheSize = Runtime.getRuntime().maxMemory() / 4L;

        // With a 256 MB heap limit the cache gets 64 MB. Images are stored as JPEG at quality 100.
        ImageCacheManager.getInstance().init(
                this,
                getPackageCodePath(),
                maxCacheSize,
                imageFormat,
                imageQuality,
                AppPrefs.getPictureMode(this)
                );
    }
}
