package com.daltedex.mygif.utils;

import android.content.Context;

/** The user's MyGif avatar state. */
public class MyGifSettings {
    private static final String STORE = "mygif";
    private static final String KEY_AVATAR_CREATED = "avatar_created";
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
}
