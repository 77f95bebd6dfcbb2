package com.daltedex.rnstore.othermodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/** Pictures from local files, decoded once and kept while the screen that shows them lives. */
public class LocalImageToBitmapCache {
    private static final int MAX_BYTES = 8 * 1024 * 1024;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(MAX_BYTES) {
        @Override
        protected int sizeOf(String path, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    /** The file's picture, or null when it cannot be decoded. */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
