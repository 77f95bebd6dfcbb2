package com.daltedex.smartinput5.ui;

import android.content.Context;

/** The screen's size. */
public class DisplayMetricsUtils {
    /** Width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
