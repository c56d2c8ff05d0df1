// Stand-in for Volley's ImageLoader: serves bitmaps from the given cache, else fetches them through the
// RequestQueue, decodes them on the worker thread and puts them in the cache.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.RequestQueue;
import com.android.volley.m;
import com.android.volley.o;
import com.android.volley.p;
import com.android.volley.u;

public class ImageLoader {
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Hands the bitmap to the view at once when cached; otherwise returns the request it queued. */
    p load(final String url, final NetworkImageView view) {
        Bitmap cached = cache.getBitmap(url);
        if (cached != null) {
            view.show(url, cached);
            return null;
        }
        p request = new p(url, error -> { }) {
            @Override
            protected u a(m response) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(response.b, 0, response.b.length);
                return bitmap != null ? u.a(bitmap, i.a(response)) : u.a(new o(null));
            }

            @Override
            protected void b(Object result) {
                cache.putBitmap(url, (Bitmap) result);
                view.show(url, (Bitmap) result);
            }
        };
        queue.a(request);
        return request;
    }
}
