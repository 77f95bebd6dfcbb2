/*
 * Stores and reads single string, long, boolean and int values in one private preferences file
 * named "ad_sdk". Each setter writes one key; each getter returns the caller's default when the
 * key is absent.
 */
package com.garsalix.sdk.mobileads.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // The application context is used so the helper does not keep a reference to an Activity
        // or other short-lived context.
        preferences = context.getApplicationContext().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply() saves the value to disk in the background, but a read right after it already
        // returns the new value.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }
}
