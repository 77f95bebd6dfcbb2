package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Counts the app events that measure engagement. */
public class TPAppEventCollector {
    private static final String EVENT_PATH = "/STATISTIC/APP_EVENT/";
    private static TPAppEventCollector sInstance;
    private final UsageCollector collector;

    private TPAppEventCollector(Context context) {
        collector = UsageCollector.getInstance(context);
    }

    public static synchronized TPAppEventCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TPAppEventCollector(context.getApplicationContext());
        }
        return sInstance;
    }

    public void recordSkinChange() {
        collector.record("TP_APP_EVENT_SKIN_CHANGE", System.currentTimeMillis(), EVENT_PATH);
    }
}
