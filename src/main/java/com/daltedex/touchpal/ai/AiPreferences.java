package com.daltedex.touchpal.ai;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.TPApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The assistant's one store. Objects (card lists, markers) live for the process; numbers and texts
 * are also written to the app's preferences, so times and clipboard marks outlive a screen.
 */
public class AiPreferences {
    private static final String PREFERENCES_NAME = "ai_preferences";
    private static AiPreferences sInstance;
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized AiPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new AiPreferences();
        }
        return sInstance;
    }

    private SharedPreferences preferences() {
        Context context = TPApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return;
        }
        if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof String) {
            preferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        }
    }

    public synchronized Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getAll().get(key);
    }

    public Object getObject(String key) {
        return get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public void setString(String key, String value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
