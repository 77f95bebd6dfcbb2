package com.daltedex.smartinput5.usage.freelog;

import android.content.Context;

import com.daltedex.smartinput5.usage.UsageCollector;

/** Retention records: how users come back to the app and what state they find it in. */
public class AppRetentionCollect {
    /** Set while the retention being counted comes from inside the setup wizard. */
    public static boolean inGuide;

    private static AppRetentionCollect sInstance;
    private final UsageCollector mCollector;

    private AppRetentionCollect(Context context) {
        mCollector = UsageCollector.getInstance(context);
    }

    public static synchronized AppRetentionCollect getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppRetentionCollect(context.getApplicationContext());
        }
        return sInstance;
    }

    public void record(String key, Object value, String path) {
        mCollector.record(key, value, path);
    }
}
