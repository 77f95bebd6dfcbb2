package com.eldedor.android.mediation.utility;

import android.util.Log;

import com.eldedor.android.mediation.sdk.FunctionConfigKey;

/**
 * Debug log of the material API; callers check MediationManager.sDebugMode first.
 */
public class Logger {
    private static final String TAG = "Mediation";

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + " " + message);
    }

    public static void debug(FunctionConfigKey key, String message) {
        Log.d(TAG, key + " " + message);
    }
}
