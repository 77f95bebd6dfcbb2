package com.eldedor.android.mediation.sdk.impression;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldedor.android.mediation.utility.TimeUtility;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Counts impressions per ad space config and network (and placement where the network needs it):
 * at most `times` a day, and at least `interval` minutes apart; 0 means no limit.
 */
public class AdImpressionController {
    public static final Executor impression_executor = Executors.newSingleThreadExecutor();
    private static final String STORE = "ad_impression";
    private final SharedPreferences mStore;

    public AdImpressionController(Context context) {
        mStore = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean impressionAllowed(String key, String name, int times, int interval) {
        return impressionAllowed(key, name, null, times, interval);
    }

    public boolean impressionAllowed(String key, String name, String placement, int times, int interval) {
        String id = id(key, name, placement);
        long now = TimeUtility.currentTimeMillis();
        long last = mStore.getLong(id + "#last", 0);
        if (times > 0 && today(now) == mStore.getLong(id + "#day", -1)
                && mStore.getInt(id + "#count", 0) >= times) {
            return false;
        }
        return interval <= 0 || now - last >= TimeUnit.MINUTES.toMillis(interval);
    }

    public void recordImpression(String key, String name, String placement) {
        String id = id(key, name, placement);
        long now = TimeUtility.currentTimeMillis();
        int count = today(now) == mStore.getLong(id + "#day", -1) ? mStore.getInt(id + "#count", 0) : 0;
        mStore.edit()
                .putLong(id + "#day", today(now))
                .putInt(id + "#count", count + 1)
                .putLong(id + "#last", now)
                .apply();
    }

    private static long today(long time) {
        return TimeUnit.MILLISECONDS.toDays(time);
    }

    private static String id(String key, String name, String placement) {
        return key + "/" + name + (placement != null ? "/" + placement : "");
    }
}
