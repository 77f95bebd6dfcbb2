package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Collects the app's usage data: each item is kept under its path by the usage collector. */
public class UserDataCollect {
    private static UserDataCollect sInstance;
    private final UsageCollector mCollector;

    private UserDataCollect(Context context) {
        mCollector = UsageCollector.getInstance(context);
    }

    public static synchronized UserDataCollect getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDataCollect(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Records value (a plain value or a map of parameters) for key under path. */
    public void setItem(String key, Object value, String path) {
        mCollector.record(key, value, path);
    }
}
