package com.daltedex.smartinput5.func.smileypanel.unicode;

import android.os.Build;

import java.io.File;

/** Which emoji version the system font draws, from the SDK level (each Android release's emoji font). */
public class EmojiUtils {
    private static final String FONT_DIR = "/system/fonts/";

    public static boolean supportsEmoji11() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean supportsEmoji5() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean supportsEmoji4() {
        return Build.VERSION.SDK_INT >= 25;
    }

    public static boolean supportsEmoji3() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean supportsUnicode8Emoji() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** Android 6.0.1 brought the Unicode 8 emoji, but devices with their own emoji font may lack them. */
    public static boolean supportsUnicode8EmojiOnMostDevices() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean supportsUnicode7Emoji() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean supportsUnicode6Emoji() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean supportsBasicEmoji() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** The emoji font of older releases, still installed. */
    public static boolean hasLegacyEmojiFont() {
        return new File(FONT_DIR + "AndroidEmoji.ttf").exists();
    }

    /** A device maker's emoji font in place of the system's. */
    public static boolean hasVendorEmojiFont() {
        return new File(FONT_DIR + "SamsungColorEmoji.ttf").exists();
    }

    /** A user-installed emoji font. */
    public static boolean hasCustomEmojiFont() {
        return new File("/data/fonts/NotoColorEmoji.ttf").exists();
    }
}
