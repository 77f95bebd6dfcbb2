package com.daltedex.smartinput5.usage;

import android.content.Context;

/** Records yes/no usage events through the usage collector. */
public class UsageStats {
    public static final String GD_AD_CLICK = "GD_AD_CLICK";

    private final Context mContext;

    private UsageStats(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UsageStats getInstance(Context context) {
        return new UsageStats(context);
    }

    public void record(String key, boolean value, String path) {
        UsageCollector.getInstance(mContext).record(key, value, path);
    }
}
