// Stand-in for DiskLruCache under its obfuscated name com.b.a.a; hands on to com.jakewharton:disklrucache.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class a {
    private final DiskLruCache cache;

    private a(DiskLruCache cache) {
        this.cache = cache;
    }

    /** Opens the cache in directory with one value per entry. */
    public static a a(File directory, long maxSize) throws IOException {
        return new a(DiskLruCache.open(directory, 1, 1, maxSize));
    }

    /** The entry for key, or null. */
    public g a(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        return snapshot == null ? null : new g(snapshot);
    }

    /** An editor for key, or null while another edit is running. */
    public d b(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new d(editor);
    }

    public void a() throws IOException {
        cache.flush();
    }
}
