package com.daltedex.tark.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the settings that a SettingDefinition names, in the store of its group. A
 * setting never written reads as its definition's default value.
 */
public class SettingsStore {
    private static final String STORE_PREFIX = "tark_settings_";

    private static SharedPreferences getStore(Context context, SettingDefinition definition) {
        return context.getApplicationContext().getSharedPreferences(
                STORE_PREFIX + definition.getGroup().name().toLowerCase(), Context.MODE_PRIVATE);
    }

    private static Object getDefault(Context context, SettingDefinition definition, Object fallback) {
        Object value = definition.getDefaultValue(context);
        return value == null ? fallback : value;
    }

    public static boolean getBoolean(Context context, SettingDefinition definition) {
        boolean defaultValue = (Boolean) getDefault(context, definition, false);
        return getStore(context, definition).getBoolean(definition.getKey(), defaultValue);
    }

    public static int getInt(Context context, SettingDefinition definition) {
        int defaultValue = ((Number) getDefault(context, definition, 0)).intValue();
        return getStore(context, definition).getInt(definition.getKey(), defaultValue);
    }

    public static long getLong(Context context, SettingDefinition definition) {
        long defaultValue = ((Number) getDefault(context, definition, 0L)).longValue();
        return getStore(context, definition).getLong(definition.getKey(), defaultValue);
    }

    public static void putBoolean(Context context, SettingDefinition definition, boolean value) {
        getStore(context, definition).edit().putBoolean(definition.getKey(), value).apply();
    }

    public static void putInt(Context context, SettingDefinition definition, int value) {
        getStore(context, definition).edit().putInt(definition.getKey(), value).apply();
    }

    public static void putLong(Context context, SettingDefinition definition, long value) {
        getStore(context, definition).edit().putLong(definition.getKey(), value).apply();
    }
}
