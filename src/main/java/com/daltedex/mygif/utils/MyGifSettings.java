package com.daltedex.mygif.utils;

import android.content.Context;

import com.daltedex.mygif.ui.panel.bean.CatIconItem;
import com.google.gson.Gson;

/** The user's MyGif avatar state. */
public class MyGifSettings {
    private static final String STORE = "mygif";
    private static final String KEY_AVATAR_CREATED = "avatar_created";
    private static final String KEY_CAT_ICON = "cat_icon";
    private static MyGifSettings sInstance;

    public static synchronized MyGifSettings getInstance() {
        if (sInstance == null) {
            sInstance = new MyGifSettings();
        }
        return sInstance;
    }

    public boolean isAvatarCreated(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
                .getBoolean(KEY_AVATAR_CREATED, false);
    }

    /** The avatar's tab icon, or null while the avatar has none. */
    public CatIconItem getCatIconItem(Context context) {
        String json = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY_CAT_ICON, null);
        return json == null ? null : new Gson().fromJson(json, CatIconItem.class);
    }
}
