// Stand-in for the support library's LruCache under its obfuscated name android.support.v4.b.c;
// hands on to the framework's android.util.LruCache.
package android.support.v4.b;

import android.util.LruCache;

public class c extends LruCache {
    public c(int maxSize) {
        super(maxSize);
    }

    public final Object a(Object key) {
        return get(key);
    }

    public final Object a(Object key, Object value) {
        return put(key, value);
    }

    /** Size of an entry, in the unit of maxSize. */
    protected int b(Object value) {
        return 1;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        return b(value);
    }
}
