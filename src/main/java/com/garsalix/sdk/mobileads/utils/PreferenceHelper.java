package com.garsalix.sdk.mobileads.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        // The application context keeps no Activity alive through this helper, and every value
        // goes into the one private "ad_sdk" file.
        preferences = context.getApplicationContext().getSharedPreferences("ad_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // success or failure is reported.
        SharedPreferences.Editor e = preferences.edit().putString(key, value);
        e.apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        SharedPreferences.Editor e = preferences.edit().putLong(key, value);
        e.apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = preferences.edit().putBoolean(key, value);
        edit.apply();
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor edit = preferences.edit().putInt(key, value);
        edit.apply();
    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }
}
