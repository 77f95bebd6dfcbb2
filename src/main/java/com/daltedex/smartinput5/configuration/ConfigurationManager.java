package com.daltedex.smartinput5.configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The build's configuration: values pushed for this channel are kept in a local store; a value
 * never set reads as the default its caller passes.
 */
public class ConfigurationManager {
    private static final String STORE = "configuration";
    private static ConfigurationManager sInstance;
    private final SharedPreferences mStore;

    private ConfigurationManager(Context context) {
        mStore = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigurationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigurationManager(context);
        }
        return sInstance;
    }

    public boolean getBooleanValue(ConfigurationType type, boolean defaultValue) {
        return mStore.getBoolean(type.toString(), defaultValue);
    }

    public int getIntValue(ConfigurationType type, int defaultValue) {
        return mStore.getInt(type.toString(), defaultValue);
    }

    public String getStringValue(ConfigurationType type, String defaultValue) {
        return mStore.getString(type.toString(), defaultValue);
    }

    public String getChannelCode() {
        return getStringValue(ConfigurationType.CHANNEL_CODE, null);
    }

    public String getRecommendChannelCode() {
        return getStringValue(ConfigurationType.RECOMMEND_CHANNEL_CODE, null);
    }

    public String getBrand() {
        return getStringValue(ConfigurationType.BRAND, null);
    }
}
