package com.daltedex.smartinput5.func;

/** The emoji plugins' files. */
public class EmojiManager {
    public static String getPluginFileName(String packageId) {
        return packageId + ".emoji";
    }

    /** Whether the emoji come from a downloaded emoji plugin rather than the system's font. */
    public static boolean isCustomEmojiEnabled() {
        return FuncManager.isInitialized() && FuncManager.getInstance().getEmojiPluginManager().hasInstalledPacks();
    }
}
