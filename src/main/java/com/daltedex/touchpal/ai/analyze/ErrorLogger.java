package com.daltedex.touchpal.ai.analyze;

import android.util.Log;

/** Logs the assistant's swallowed errors. */
public class ErrorLogger {
    private static final String TAG = "AiError";

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
