package com.eldedor.android.mediation.sdk.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldedor.android.mediation.utility.TimeUtility;

/**
 * Remembers when each loader refreshed its ads, to keep refreshes within their config's limits.
 */
public class AdRefreshController {
    private static final String STORE = "ad_refresh";
    private static final int KEPT = 50;
    private final SharedPreferences mStore;

    public AdRefreshController(Context context) {
        mStore = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public int getRefreshTimes(int adSpace, String name, String placement, long start, long end) {
        int times = 0;
        for (String time : TextUtils.split(mStore.getString(id(adSpace, name, placement), ""), ",")) {
            long t = Long.parseLong(time);
            if (t >= start && t <= end) {
                times++;
            }
        }
        return times;
    }

    public long getLastRefreshTime(int adSpace, String name, String placement) {
        String[] times = TextUtils.split(mStore.getString(id(adSpace, name, placement), ""), ",");
        return times.length == 0 ? 0 : Long.parseLong(times[times.length - 1]);
    }

    public void recordRefresh(int adSpace, String name, String placement) {
        String id = id(adSpace, name, placement);
        String[] times = TextUtils.split(mStore.getString(id, ""), ",");
        StringBuilder kept = new StringBuilder();
        for (int i = Math.max(0, times.length - KEPT + 1); i < times.length; i++) {
            kept.append(times[i]).append(',');
        }
        kept.append(TimeUtility.currentTimeMillis());
        mStore.edit().putString(id, kept.toString()).apply();
    }

    private static String id(int adSpace, String name, String placement) {
        return adSpace + "/" + name + "/" + placement;
    }
}
