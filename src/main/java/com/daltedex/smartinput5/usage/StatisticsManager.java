package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Records statistics events through the usage collector. */
public class StatisticsManager {
    private static StatisticsManager sInstance;
    private final UsageCollector mCollector;

    private StatisticsManager(Context context) {
        mCollector = UsageCollector.getInstance(context);
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static StatisticsManager getInstance() {
        return getInstance(com.daltedex.TPApplication.getAppContext());
    }

    /** Records one occurrence of an app event. */
    public void logEvent(String event) {
        mCollector.record(event, System.currentTimeMillis(), "/APP_EVENT/");
    }

    public void record(String key, Object value, String path) {
        mCollector.record(key, value, path);
    }
}
