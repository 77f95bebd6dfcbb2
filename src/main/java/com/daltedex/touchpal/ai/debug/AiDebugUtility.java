package com.daltedex.touchpal.ai.debug;

import android.util.Log;

/** The assistant's debug log. */
public class AiDebugUtility {
    private static final String TAG = "AiDebug";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
