package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Measures of the app's drawables. */
public class DrawableUtils {

    /** Width over height of the drawable's intrinsic size. */
    public static double getAspectRatio(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return (double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
    }
}
