package com.daltedex.smartinput5.func.smileypanel.aremoji;

import android.content.Context;

import com.daltedex.smartinput5.func.DownloadedPacks;

/** The AR emoji packs. */
public class ARemojiPackManager extends DownloadedPacks {
    private static ARemojiPackManager sInstance;

    public static synchronized ARemojiPackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ARemojiPackManager();
        }
        return sInstance;
    }
}
