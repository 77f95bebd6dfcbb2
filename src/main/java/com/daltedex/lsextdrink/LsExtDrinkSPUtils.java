/*
 * Lazily created singleton over a private SharedPreferences file, used to store and read the last
 * drink timestamp. The first context passed creates the instance, and later contexts are ignored.
 */
package com.daltedex.lsextdrink;

import android.content.Context;
import android.content.SharedPreferences;

public class LsExtDrinkSPUtils {
    private SharedPreferences prefs;

    private static final String PREFS_NAME = "lsextdrink_sp";
    public static final String KEY_LAST_DRINK_TIME = "last_drink_time";
    private static LsExtDrinkSPUtils instance;

    private LsExtDrinkSPUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static LsExtDrinkSPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LsExtDrinkSPUtils(context);
        }
        return instance;
    }

    public void saveLong(String key, long value) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following loadLong already sees the new value.
        prefs.edit().putLong(key, value).apply();
    }

    public long loadLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public static void saveLastDrinkTime(Context context, long value) {
        LsExtDrinkSPUtils.getInstance(context).saveLong(KEY_LAST_DRINK_TIME, value);
    }

    /**
     * Returns def when no time was ever saved.
     */
    public static long getLastDrinkTime(Context context, long def) {
        return LsExtDrinkSPUtils.getInstance(context).loadLong(KEY_LAST_DRINK_TIME, def);
    }
}
