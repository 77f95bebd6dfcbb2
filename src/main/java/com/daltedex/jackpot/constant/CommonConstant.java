/*
 * String and int constants: the SP name with the LABA_COUNTDOWN and LABA_LIFE keys, two native ad
 * source ids, the Android XML namespace with text and hint attribute names, a font package prefix,
 * and the file suffixes for skin, emoji plugin and font packages along with a skin directory name.
 */
package com.daltedex.jackpot.constant;

public class CommonConstant {
    public static final String EMPTY = "";

    public static final String SP = "jackpot";
    public static final String LABA_COUNTDOWN = "LABA_COUNTDOWN";
    public static final String LABA_LIFE = "LABA_LIFE";

    public static final int NativeAdsSource_jackpot = 535;
    public static final int NativeAdsSource_jackpot_rewarded = 536;

    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    public static final String ATTRIBUTE_NAME_TEXT = "text";
    public static final String ATTRIBUTE_NAME_HINT = "hint";

    public static final String FONT_PACKAGE_NAME_PREFIX = "com.daltedex.smartinputv5.font.";

    public static final String SKIN_POSTFIX = ".tps";
    public static final String DIR_SKIN = "skin";

    public static final String EMOJI_PLUGIN_POSTFIX = ".tpep";

    public static final String FONT_POSTFIX = ".tpf";
}
