package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Collects the app's usage data: each item is kept under its path by the usage collector. */
public class UserDataCollect {
    private final Context context;

    private UserDataCollect(Context context) {
        this.context = context;
    }

    public static UserDataCollect getInstance(Context context) {
        return new UserDataCollect(context);
    }

    /** Records value (a plain value or a map of parameters) for key under path. */
    public void setItem(String key, Object value, String path) {
        UsageCollector.getInstance(context).record(key, value, path);
    }
}
