package com.garsalix.sdk.mobileads.utils;

import android.util.Log;

public class LoggerUtils {

    private static final String PREFIX = "AdSdk-";

    public static void d(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void printstacktrace(Throwable throwable) {
        Log.w(PREFIX + "Error", throwable);
    }
}
