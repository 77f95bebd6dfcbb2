package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Pictures from files, scaled for the keyboard. */
public class ImageUtils {
    /** The picture at path scaled to width x height, or null when it cannot be read. */
    public static Drawable loadScaledDrawable(Context context, String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
