// Stand-in for DiskLruCache.Editor under its obfuscated name com.b.a.d; hands on to com.jakewharton:disklrucache.
package com.b.a;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;

public class d {
    private final DiskLruCache.Editor editor;

    d(DiskLruCache.Editor editor) {
        this.editor = editor;
    }

    public OutputStream a() throws IOException {
        return editor.newOutputStream(0);
    }

    public void b() throws IOException {
        editor.commit();
    }

    public void c() throws IOException {
        editor.abort();
    }
}
