package com.daltedex.smartinput5.engine;

import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The keyboard's settings, each under a numeric id, kept in the app's local store. The first
 * getInstance() initializes it.
 */
public class Settings {
    private static final String STORE = "settings";
    private static Settings sInstance;
    private final SharedPreferences mStore;

    private Settings() {
        mStore = ProviderHelper.getPreferences(STORE);
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public static synchronized Settings getInstance() {
        if (sInstance == null) {
            sInstance = new Settings();
        }
        return sInstance;
    }

    public static String getKeyById(int id) {
        return "setting_" + id;
    }

    public boolean getBoolSetting(int id) {
        return mStore.getBoolean(getKeyById(id), false);
    }

    public int getIntSetting(int id) {
        return mStore.getInt(getKeyById(id), 0);
    }

    public long getLongSetting(int id) {
        return mStore.getLong(getKeyById(id), 0L);
    }

    public String getStringSetting(int id) {
        return mStore.getString(getKeyById(id), null);
    }

    public void setBoolSetting(int id, boolean value) {
        mStore.edit().putBoolean(getKeyById(id), value).apply();
    }

    public void setIntSetting(int id, int value) {
        mStore.edit().putInt(getKeyById(id), value).apply();
    }

    public void setLongSetting(int id, long value) {
        mStore.edit().putLong(getKeyById(id), value).apply();
    }

    public void setStringSetting(int id, String value) {
        mStore.edit().putString(getKeyById(id), value).apply();
    }

    /** Writes pending changes to storage now. */
    public void writeBack() {
        mStore.edit().commit();
    }
}
