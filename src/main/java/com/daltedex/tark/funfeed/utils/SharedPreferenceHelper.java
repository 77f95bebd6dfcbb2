package com.daltedex.tark.funfeed.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.tark.funfeed.sdk.FunFeedManager;

/**
 * A named SharedPreferences file of the app's context.
 */
public class SharedPreferenceHelper {
    private final String name;

    public SharedPreferenceHelper(String name) {
        this.name = name;
    }

    private SharedPreferences preferences() {
        return FunFeedManager.getInstance().getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }
}
