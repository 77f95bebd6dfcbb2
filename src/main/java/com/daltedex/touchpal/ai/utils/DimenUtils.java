package com.daltedex.touchpal.ai.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.UUID;

/** Sizes and session facts the assistant's screens share. */
public class DimenUtils {
    private static final String SESSION_KEY = UUID.randomUUID().toString();

    /** The key of this run of the app, sent with the assistant's records to tie them together. */
    public static String getSessionKey() {
        return SESSION_KEY;
    }

    /** Circular reveal animations exist from Lollipop on. */
    public static boolean supportsCircularReveal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
