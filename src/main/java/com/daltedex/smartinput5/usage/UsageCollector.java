package com.daltedex.smartinput5.usage;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * Records usage events: each record stores its latest value under path + key and counts how often
 * the event happened.
 */
public class UsageCollector {
    private static final String STORE = "usage_collector";
    private static UsageCollector sInstance;

    private UsageCollector(Context context) {
    }

    public static synchronized UsageCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UsageCollector(context);
        }
        return sInstance;
    }

    public void record(String key, Object value, String path) {
        String name = path + key;
        // The store of the running application.
        SharedPreferences store = ProviderHelper.getPreferences(STORE);
        store.edit()
                .putString(name, String.valueOf(value))
                .putInt(name + "#count", store.getInt(name + "#count", 0) + 1)
                .apply();
    }
}
