// Stand-in for Volley's NetworkImageView: an ImageView that shows the image at a URL through an ImageLoader.
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.p;

public class NetworkImageView extends ImageView {
    private String url;
    private p pending;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the image at url; a load still running for an earlier URL is dropped. */
    public void a(String url, ImageLoader loader) {
        if (url != null && url.equals(this.url)) return;
        a();
        this.url = url;
        if (url != null) pending = loader.load(url, this);
    }

    /** Drops the image and any load still running. */
    public void a() {
        if (pending != null) pending.i();
        pending = null;
        url = null;
        setImageDrawable(null);
    }

    void show(String url, Bitmap bitmap) {
        if (url.equals(this.url)) {
            pending = null;
            setImageBitmap(bitmap);
        }
    }
}
