package com.daltedex.smartinput5;

import android.content.Context;

import com.daltedex.smartinput5.func.DownloadedPacks;

/** The boom text (animated text) packs. */
public class BoomTextPackageManager extends DownloadedPacks {
    private static BoomTextPackageManager sInstance;

    public static synchronized BoomTextPackageManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BoomTextPackageManager();
        }
        return sInstance;
    }

    public static String getFileName(String packageId) {
        return packageId + ".boomtext";
    }
}
