// Stand-in for DiskLruCache.Snapshot under its obfuscated name com.b.a.g; hands on to com.jakewharton:disklrucache.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.InputStream;

public class g {
    private final DiskLruCache.Snapshot snapshot;

    g(DiskLruCache.Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public InputStream a() {
        return snapshot.getInputStream(0);
    }

    public void close() {
        snapshot.close();
    }
}
