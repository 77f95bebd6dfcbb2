package com.daltedex.smartinput5.engine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The keyboard's settings, each under a numeric id, kept in the app's local store. The first
 * getInstance() initializes it.
 */
public class Settings {
    private static final String STORE = "settings";
    private static final String KEY_PREFIX = "setting_";
    private static Settings sInstance;
    private final SharedPreferences mStore;

    private Settings() {
        mStore = ProviderHelper.getPreferences(STORE);
    }

    /** Whether the settings of the running application have been opened. */
    public static boolean isInitialized() {
        return sInstance != null && sInstance.mStore == ProviderHelper.getPreferences(STORE);
    }

    public static synchronized Settings getInstance() {
        if (!isInitialized()) {
            sInstance = new Settings();
        }
        return sInstance;
    }

    public static String getKeyById(int id) {
        return KEY_PREFIX + id;
    }

    /** The id whose key is given (the inverse of getKeyById), or -1 for a key that names none. */
    public int getIdByKey(String key) {
        if (key == null || !key.startsWith(KEY_PREFIX)) {
            return -1;
        }
        try {
            return Integer.parseInt(key.substring(KEY_PREFIX.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A setting kept once per category: the category type and value (and an optional sub-value)
     * name the slot, e.g. type 32 with "custom_skin_2" for one custom skin.
     */
    private static String getCategoryKey(int id, int categoryType, String categoryValue,
            String subValue) {
        String key = getKeyById(id) + "@" + categoryType + ":" + categoryValue;
        return subValue == null ? key : key + ":" + subValue;
    }

    public Config getConfig() {
        return new Config();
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

    public boolean getBoolSetting(int id, int categoryType, String categoryValue, String subValue) {
        return mStore.getBoolean(getCategoryKey(id, categoryType, categoryValue, subValue), false);
    }

    public long getLongSetting(int id, int categoryType, String categoryValue, String subValue) {
        return mStore.getLong(getCategoryKey(id, categoryType, categoryValue, subValue), 0L);
    }

    /** An unset slot reads as the empty string. */
    public String getStringSetting(int id, int categoryType, String categoryValue, String subValue) {
        return mStore.getString(getCategoryKey(id, categoryType, categoryValue, subValue), "");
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

    /** Stores the value and, with writeNow, writes it to storage at once. */
    public void setIntSetting(int id, int value, boolean writeNow) {
        SharedPreferences.Editor editor = mStore.edit().putInt(getKeyById(id), value);
        store(editor, writeNow);
    }

    public void setBoolSetting(int id, boolean value, int categoryType, String categoryValue,
            String subValue, boolean writeNow) {
        SharedPreferences.Editor editor = mStore.edit()
                .putBoolean(getCategoryKey(id, categoryType, categoryValue, subValue), value);
        store(editor, writeNow);
    }

    public void setLongSetting(int id, long value, int categoryType, String categoryValue,
            String subValue, boolean writeNow) {
        SharedPreferences.Editor editor = mStore.edit()
                .putLong(getCategoryKey(id, categoryType, categoryValue, subValue), value);
        store(editor, writeNow);
    }

    public void setStringSetting(int id, String value, int categoryType, String categoryValue,
            String subValue, boolean writeNow) {
        SharedPreferences.Editor editor = mStore.edit()
                .putString(getCategoryKey(id, categoryType, categoryValue, subValue), value);
        store(editor, writeNow);
    }

    private static void store(SharedPreferences.Editor editor, boolean writeNow) {
        if (writeNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Tells the keyboard's other parts that a setting changed (type as in IPCManager). */
    public void notifySettingChange(int id, int type, boolean value) {
        if (!FuncManager.isInitialized()) {
            return;
        }
        Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
        Bundle data = new Bundle();
        data.putInt(IPCManager.SETTING_TYPE, type);
        data.putInt(IPCManager.SETTING_KEY, id);
        data.putBoolean(IPCManager.SETTING_VALUE, value);
        msg.setData(data);
        FuncManager.getInstance().getIPCManager().notifyOtherProcesses(msg);
    }

    /** Writes pending changes to storage now. */
    public void writeBack() {
        mStore.edit().commit();
    }

    /** The configuration the keyboard currently runs in. */
    public static class Config {
        /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
        public int getOrientation() {
            return TPApplication.getAppContext().getResources().getConfiguration().orientation;
        }
    }

    /** Whether the keyboard's language puts no spaces between words, so none is added for it. */
    public boolean isSpaceSuppressed() {
        return com.daltedex.smartinput5.func.voice.VoiceConfig.isNoSpaceLanguage();
    }
}
