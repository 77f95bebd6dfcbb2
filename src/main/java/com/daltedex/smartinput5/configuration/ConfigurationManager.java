package com.daltedex.smartinput5.configuration;

import android.content.Context;

import java.util.Locale;

/**
 * The build's configuration: each value is a resource named configuration_<type> (a bool, an
 * integer or a string) that a channel's build sets; a value the build does not set reads as the
 * default its caller passes.
 */
public class ConfigurationManager {
    private static final String PREFIX = "configuration_";
    private static ConfigurationManager sInstance;
    private final Context context;

    private ConfigurationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigurationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigurationManager(context);
        }
        return sInstance;
    }

    private int findValue(ConfigurationType type, String resourceType) {
        return findValue(type.name(), resourceType);
    }

    private int findValue(String key, String resourceType) {
        return context.getResources().getIdentifier(PREFIX + key.toLowerCase(Locale.US),
                resourceType, context.getPackageName());
    }

    public boolean getBooleanValue(ConfigurationType type, boolean defaultValue) {
        return getBoolean(type.name(), defaultValue);
    }

    /** A value named by a key outside ConfigurationType, such as a language id. */
    public boolean getBoolean(String key, boolean defaultValue) {
        int id = findValue(key, "bool");
        return id == 0 ? defaultValue : context.getResources().getBoolean(id);
    }

    public int getIntValue(ConfigurationType type, int defaultValue) {
        int id = findValue(type, "integer");
        return id == 0 ? defaultValue : context.getResources().getInteger(id);
    }

    public String getStringValue(ConfigurationType type, String defaultValue) {
        int id = findValue(type, "string");
        return id == 0 ? defaultValue : context.getResources().getString(id);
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
