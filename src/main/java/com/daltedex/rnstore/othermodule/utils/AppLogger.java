package com.daltedex.rnstore.othermodule.utils;

import android.os.Bundle;
import android.util.Log;

/** The store's debug log. */
public class AppLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs each key and value of a bundle. */
    public static void logBundle(String tag, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Log.d(tag, key + ": " + bundle.get(key));
        }
    }
}
