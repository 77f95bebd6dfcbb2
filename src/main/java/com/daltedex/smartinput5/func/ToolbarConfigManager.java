package com.daltedex.smartinput5.func;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.daltedex.smartinput5.provider.ProviderHelper;

/** The smiley pad's toolbar as the user arranged it: the tab titles in order, kept in the app's store. */
public class ToolbarConfigManager {
    private static final String STORE = "smiley_toolbar";
    private static final String KEY_TITLES = "titles";

    private SharedPreferences getStore() {
        return ProviderHelper.getPreferences(STORE);
    }

    /** Whether the user arranged the toolbar; defaultValue when the store holds no choice. */
    public boolean isCustomized(boolean defaultValue) {
        return getStore().contains(KEY_TITLES) ? !getToolbarTitles().isEmpty() : defaultValue;
    }

    /** The arranged tab titles, empty when the user arranged none. */
    public java.util.List<String> getToolbarTitles() {
        String titles = getStore().getString(KEY_TITLES, "");
        java.util.List<String> list = new java.util.ArrayList<String>();
        if (!TextUtils.isEmpty(titles)) {
            java.util.Collections.addAll(list, titles.split(","));
        }
        return list;
    }
}
