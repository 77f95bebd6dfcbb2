package com.cmcm.android.csk.util;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The bitmap scaled so its longer side is size pixels; the bitmap itself for a size of 0 or
     * less.
     */
    public static Bitmap scale(Bitmap bitmap, int size) {
        if (size <= 0) return bitmap;
        float ratio = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
