package com.eldedor.android.mediation.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldedor.android.mediation.sdk.IAdSettings;

/**
 * The SDK's own settings store, for hosts that bring none.
 */
public class AdSettings implements IAdSettings {
    private final SharedPreferences mStore;

    public AdSettings(Context context) {
        this(context, "ad_settings");
    }

    /** The same settings in the host's own store. */
    protected AdSettings(Context context, String storeName) {
        mStore = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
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
}
