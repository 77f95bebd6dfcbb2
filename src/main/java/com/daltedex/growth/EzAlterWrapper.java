package com.daltedex.growth;

import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

/** The experiment values the app has received, each under its key. */
public class EzAlterWrapper {
    static final String STORE = "ezalter_values";

    /** The value of the experiment key, or def when the app has none for it. */
    public static String a(String key, String def) {
        SharedPreferences store = ProviderHelper.getPreferences(STORE);
        return store.getString(key, def);
    }
}
