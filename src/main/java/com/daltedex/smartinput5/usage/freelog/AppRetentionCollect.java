package com.daltedex.smartinput5.usage.freelog;

import android.content.Context;

import com.daltedex.smartinput5.usage.UsageCollector;

/** Retention records: how users come back to the app and what state they find it in. */
public class AppRetentionCollect {
    /** Set while the retention being counted comes from inside the setup wizard. */
    public static boolean inGuide;

    private final Context context;

    private AppRetentionCollect(Context context) {
        this.context = context;
    }

    public static AppRetentionCollect getInstance(Context context) {
        return new AppRetentionCollect(context);
    }

    public void record(String key, Object value, String path) {
        UsageCollector.getInstance(context).record(key, value, path);
    }
}
