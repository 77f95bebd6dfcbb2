package com.eldedor.android.mediation.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldedor.android.mediation.sdk.IAdSettings;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** The function config comes with the space's saved ad config, as its "function_config". */
    @Override
    public String getFunctionConfig(int adSpace) {
        String config = getAdConfig(adSpace);
        try {
            return config == null ? null : new JSONObject(config).optString("function_config", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
