package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Counts the app events that measure engagement. */
public class TPAppEventCollector {
    private static final String EVENT_PATH = "/STATISTIC/APP_EVENT/";
    private final Context context;

    private TPAppEventCollector(Context context) {
        this.context = context;
    }

    public static TPAppEventCollector getInstance(Context context) {
        return new TPAppEventCollector(context);
    }

    public void recordSkinChange() {
        UsageCollector.getInstance(context).record("TP_APP_EVENT_SKIN_CHANGE",
                System.currentTimeMillis(), EVENT_PATH);
    }
}
