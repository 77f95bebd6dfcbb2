package com.daltedex.noah.ararat;

import android.content.Context;

/**
 * The ararat store's own values, kept in SharedPreferences named by the host's key.
 */
public class Setting {
    private static final Setting instance = new Setting();

    public static Setting getInstance() {
        return instance;
    }

    public void putLong(String key, long value) {
        AbsAraratAssist assist = DataChannel.getInstance().getAssist();
        assist.getContext().getSharedPreferences("ararat_" + assist.getKey(), Context.MODE_PRIVATE)
                .edit().putLong(assist.getPrefix() + key + assist.getSuffix(), value).apply();
    }
}
