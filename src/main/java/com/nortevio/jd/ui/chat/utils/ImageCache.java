/*
 * Process-wide LRU cache of chat thumbnail bitmaps keyed by file path, created lazily under a
 * class lock on the first getInstance call.
 */
package com.nortevio.jd.ui.chat.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The chat's thumbnails in memory, by file path, up to an eighth of the VM's memory.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // Capacity and sizeOf are both in bytes. For example, a 120x120 ARGB_8888 bitmap has 480
        // row bytes and weighs 57,600.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        // A null key returns null here instead of reaching LruCache, which rejects null keys.
        return key == null ? null : cache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
