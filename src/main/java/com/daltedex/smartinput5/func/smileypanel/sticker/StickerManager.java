package com.daltedex.smartinput5.func.smileypanel.sticker;

import android.content.Context;

import com.daltedex.smartinput5.func.DownloadedPacks;

/** The sticker packs of the smiley pad. */
public class StickerManager {
    private static StickerManager sInstance;
    private final DownloadedPacks packs = new DownloadedPacks();

    public static synchronized StickerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StickerManager();
        }
        return sInstance;
    }

    public static String getFileName(String packageId) {
        return packageId + ".sticker";
    }

    public DownloadedPacks getDownloadCallback() {
        return packs;
    }
}
