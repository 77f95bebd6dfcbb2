package com.daltedex.smartinput5.func.font;

import com.daltedex.smartinput5.func.DownloadedPacks;

/** The font packs. */
public class FontManager extends DownloadedPacks {
    public static String getFileName(String packageId) {
        return packageId + ".ttf";
    }
}
