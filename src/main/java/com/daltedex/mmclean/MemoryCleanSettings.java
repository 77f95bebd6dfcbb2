/*
 * Wraps a private SharedPreferences file so MemoryManager can persist long values across process
 * restarts, chiefly the time of the last clean. Every instance opens the same named file, so
 * several instances share one store.
 */
package com.daltedex.mmclean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Store preferences
 */

public class MemoryCleanSettings {

    public static final String LAST_CLEAN_TIME_KEY = "MMC_LAST_CLEAN_TIME";

    private static final String TAG = "MemoryCleanSettings";
    private static final boolean debug = Debug.enabled;

    private static final String prefsName = "memory_clean_config";

    private SharedPreferences prefs;

    public MemoryCleanSettings(Context context) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * A key that was never written returns 0, so a missing last clean time reads as a clean at the
     * epoch.
     */
    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        if (debug) {
            Log.i(TAG, "setLong ---> key: " + key + " value: " + value);
        }
        prefs.edit().putLong(key, value).apply();
        if (debug) {
            Log.i(TAG, "setLong ---> key: " + key + " value: " + getLong(key));
        }
    }

}
