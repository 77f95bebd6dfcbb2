package com.daltedex.smartinput5.usage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records usage events: each record stores its latest value under path + key and counts how often
 * the event happened.
 */
public class UsageCollector {
    private static final String STORE = "usage_collector";
    private static UsageCollector sInstance;
    private final SharedPreferences mStore;
    private final Context mContext;

    private UsageCollector(Context context) {
        mContext = context.getApplicationContext();
        mStore = mContext.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized UsageCollector getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UsageCollector(context);
        }
        return sInstance;
    }

    public void record(String key, Object value, String path) {
        String name = path + key;
        mStore.edit()
                .putString(name, String.valueOf(value))
                .putInt(name + "#count", mStore.getInt(name + "#count", 0) + 1)
                .apply();
    }
}
