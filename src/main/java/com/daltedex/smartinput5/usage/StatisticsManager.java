package com.daltedex.smartinput5.usage;

import android.content.Context;

import com.daltedex.TPApplication;

/** Records statistics events through the usage collector. */
public class StatisticsManager {
    private final Context context;

    private StatisticsManager(Context context) {
        this.context = context;
    }

    public static StatisticsManager getInstance(Context context) {
        return new StatisticsManager(context);
    }

    public static StatisticsManager getInstance() {
        return getInstance(TPApplication.getAppContext());
    }

    /** Records one occurrence of an app event. */
    public void logEvent(String event) {
        record(event, System.currentTimeMillis(), "/APP_EVENT/");
    }

    public void record(String key, Object value, String path) {
        UsageCollector.getInstance(context).record(key, value, path);
    }
}
