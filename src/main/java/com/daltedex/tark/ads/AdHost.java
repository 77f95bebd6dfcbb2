package com.daltedex.tark.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.eldedor.android.mediation.sdk.IAdDataCollector;
import com.eldedor.android.mediation.sdk.IAdSettings;
import com.eldedor.android.mediation.sdk.IUtility;

import java.util.Map;

/**
 * The app's side of the ad SDK: its settings store, its usage records and what it tells about
 * itself.
 */
public class AdHost implements IAdSettings, IAdDataCollector, IUtility {
    private static final String USAGE_PATH = "/ADS/";
    private final Context mContext;
    private final SharedPreferences mStore;

    public AdHost(Context context) {
        mContext = context;
        mStore = context.getSharedPreferences("ads_host", Context.MODE_PRIVATE);
    }

    @Override
    public long getLastTrafficControlledAdRequestTime(int adSpace) {
        return mStore.getLong("traffic_time_" + adSpace, 0);
    }

    @Override
    public void setLastTrafficControlledAdRequestTime(int adSpace, long time) {
        mStore.edit().putLong("traffic_time_" + adSpace, time).apply();
    }

    @Override
    public String getAdConfig(int adSpace) {
        return mStore.getString("ad_config_" + adSpace, null);
    }

    @Override
    public void setAdConfig(int adSpace, String config) {
        mStore.edit().putString("ad_config_" + adSpace, config).apply();
    }

    @Override
    public String getFunctionConfig(int adSpace) {
        return mStore.getString("function_config_" + adSpace, null);
    }

    @Override
    public void recordData(String key, Map<String, Object> values) {
        UsageCollector.getInstance(mContext).record(key, values, USAGE_PATH);
    }

    @Override
    public void recordData(String key, String value) {
        UsageCollector.getInstance(mContext).record(key, value, USAGE_PATH);
    }

    @Override
    public void recordData(String key, int value) {
        UsageCollector.getInstance(mContext).record(key, value, USAGE_PATH);
    }

    /**
     * The app has no signed-in user token to give.
     */
    @Override
    public String getToken() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return TPApplication.getCurVersionCode();
    }
}
