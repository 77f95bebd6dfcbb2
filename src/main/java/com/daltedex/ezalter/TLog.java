package com.daltedex.ezalter;

import android.util.Log;

/**
 * The SDK's log: printf-style messages under a tag.
 */
class TLog {
    static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    static void printStackTrace(Throwable e) {
        Log.w("EzAlter", e);
    }
}
