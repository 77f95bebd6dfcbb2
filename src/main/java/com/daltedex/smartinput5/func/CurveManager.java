package com.daltedex.smartinput5.func;

/** The curve (swipe) keyboard packs, one per full keyboard layout of a language. */
public class CurveManager extends DownloadedPacks {

    public enum FullKeyboardLayouts {
        QWERTY,
        AZERTY,
        QWERTZ
    }

    /** The pack id of a language's curve data for a layout. */
    public static String getPackageId(String packageUrl, FullKeyboardLayouts layout) {
        return packageUrl + "_" + layout.name().toLowerCase();
    }
}
