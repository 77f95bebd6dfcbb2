package com.daltedex.smartinput5.func;

/** The emoji plugins' files. */
public class EmojiManager {
    public static String getPluginFileName(String packageId) {
        return packageId + ".emoji";
    }
}
