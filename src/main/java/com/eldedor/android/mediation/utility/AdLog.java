package com.eldedor.android.mediation.utility;

import android.util.Log;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * Debug log of the mediation SDK; callers check AdManager.sDebugMode first.
 */
public class AdLog {
    private static final String TAG = "AdMediation";

    public static void i(AdsSourceInfo sourceInfo, String message) {
        Log.i(TAG, sourceInfo + " " + message);
    }

    public static void w(AdsSourceInfo sourceInfo, String message) {
        Log.w(TAG, sourceInfo + " " + message);
    }

    public static void e(AdsSourceInfo sourceInfo, String message) {
        Log.e(TAG, sourceInfo + " " + message);
    }

    public static void i(String tag, String message) {
        Log.i(TAG, tag + " " + message);
    }

    public static void w(String tag, String message) {
        Log.w(TAG, tag + " " + message);
    }

    public static void e(String tag, String message) {
        Log.e(TAG, tag + " " + message);
    }
}
