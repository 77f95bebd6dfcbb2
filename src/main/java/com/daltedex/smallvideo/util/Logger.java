package com.daltedex.smallvideo.util;

import android.util.Log;

import java.util.Locale;

/** Log output of the small-video feeds; messages may carry String.format arguments. */
public class Logger {

    public static boolean DEBUG = false;

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void d(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void log(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void verbose(String tag, String message, Object... args) {
        Log.v(tag, format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }
}
