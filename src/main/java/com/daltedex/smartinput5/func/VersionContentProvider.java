package com.daltedex.smartinput5.func;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The resources that differ between versions of the app, by content type. */
public class VersionContentProvider {
    /** The app's name as shown to users. */
    public static final int CONTENT_APP_NAME = 16;

    private static VersionContentProvider sInstance;

    public static synchronized VersionContentProvider getInstance() {
        if (sInstance == null) {
            sInstance = new VersionContentProvider();
        }
        return sInstance;
    }

    /** The string resource id of the given content type in this version. */
    public int getStringId(Context context, int contentType) {
        switch (contentType) {
        case CONTENT_APP_NAME:
            return R.string.app_name;
        default:
            throw new IllegalArgumentException("no content of type " + contentType);
        }
    }
}
