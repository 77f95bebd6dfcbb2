/*
 * Builds, once per class load, the emoji keys for one smiley-panel category and returns them
 * through ISmileyCategory.getSmileyKeys. Nine static arrays of IEmojiUnicode constants hold the
 * candidate contents. The static initializer asks EmojiUtils a chain of capability questions,
 * picks the first array whose check passes, and wraps each constant in its own EmojiKey. The
 * resulting ISmileyKey array is one static field shared by every instance, so the constructor does
 * no work and the choice cannot change after class initialization. Each later array keeps the
 * order of the one before it and only drops entries, so shared keys keep the same relative order
 * on less capable devices.
 */
package com.daltedex.smartinput5.func.smileypanel.emoji.full;

import com.daltedex.smartinput5.func.smileypanel.ISmileyCategory;
import com.daltedex.smartinput5.func.smileypanel.ISmileyKey;
import com.daltedex.smartinput5.func.smileypanel.emoji.EmojiKey;
import com.daltedex.smartinput5.func.smileypanel.unicode.EmojiUnicodeUnified;
import com.daltedex.smartinput5.func.smileypanel.unicode.EmojiUtils;
import com.daltedex.smartinput5.func.smileypanel.unicode.IEmojiUnicode;

/**
 * Implements ISmileyCategory purely through static state. Creating any number of instances neither
 * rebuilds nor copies the key list, and every instance returns the same array object.
 */
public class CategoryActivity implements ISmileyCategory {
    /**
     * Largest candidate list, with 74 constants, chosen only when supportsEmoji11 is true.
     * Compared with unicodesVariantB it adds nine entries at fixed places: u1f9e8 after u1f387,
     * u1f9e7 after u1f391, u1f94e after u26be, u1f94f after u1f3be, u1f94d after u1f3d2, u1f9ff
     * after u1f52e, u1f9e9 and u1f9f8 after u1f3b2, and u265f_fe0f after u2663_fe0f. The keys are
     * built in array order, so reordering entries here reorders the keys that getSmileyKeys
     * returns.
     */
    private static IEmojiUnicode[] allUnicodes = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u1f9e8,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f9e7,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f397_fe0f,
            EmojiUnicodeUnified.u1f39f_fe0f,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f396_fe0f,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u1f3c5,
            EmojiUnicodeUnified.u1f947,
            EmojiUnicodeUnified.u1f948,
            EmojiUnicodeUnified.u1f949,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f94e,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3d0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f94f,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u1f3cf,
            EmojiUnicodeUnified.u1f3d1,
            EmojiUnicodeUnified.u1f3d2,
            EmojiUnicodeUnified.u1f94d,
            EmojiUnicodeUnified.u1f3d3,
            EmojiUnicodeUnified.u1f3f8,
            EmojiUnicodeUnified.u1f94a,
            EmojiUnicodeUnified.u1f94b,
            EmojiUnicodeUnified.u1f945,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u26f8_fe0f,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f6f7,
            EmojiUnicodeUnified.u1f94c,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f9ff,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f579_fe0f,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u1f9e9,
            EmojiUnicodeUnified.u1f9f8,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u265f_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f5bc_fe0f,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 65 constants and is used when supportsEmoji11 is false and supportsEmoji5 is true. It
     * is allUnicodes minus the nine entries listed there. It differs from unicodesVariantC only by
     * also holding u1f6f7 and u1f94c, placed between u1f3bf and u1f3af.
     */
    private static IEmojiUnicode[] unicodesVariantB = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f397_fe0f,
            EmojiUnicodeUnified.u1f39f_fe0f,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f396_fe0f,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u1f3c5,
            EmojiUnicodeUnified.u1f947,
            EmojiUnicodeUnified.u1f948,
            EmojiUnicodeUnified.u1f949,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3d0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u1f3cf,
            EmojiUnicodeUnified.u1f3d1,
            EmojiUnicodeUnified.u1f3d2,
            EmojiUnicodeUnified.u1f3d3,
            EmojiUnicodeUnified.u1f3f8,
            EmojiUnicodeUnified.u1f94a,
            EmojiUnicodeUnified.u1f94b,
            EmojiUnicodeUnified.u1f945,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u26f8_fe0f,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f6f7,
            EmojiUnicodeUnified.u1f94c,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f579_fe0f,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f5bc_fe0f,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 63 constants for the supportsEmoji4 branch. Its contents and order match
     * unicodesVariantD entry for entry, so the supportsEmoji4 and supportsEmoji3 branches produce
     * the same keys. Editing one of the two arrays without the other makes those branches diverge.
     */
    private static IEmojiUnicode[] unicodesVariantC = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f397_fe0f,
            EmojiUnicodeUnified.u1f39f_fe0f,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f396_fe0f,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u1f3c5,
            EmojiUnicodeUnified.u1f947,
            EmojiUnicodeUnified.u1f948,
            EmojiUnicodeUnified.u1f949,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3d0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u1f3cf,
            EmojiUnicodeUnified.u1f3d1,
            EmojiUnicodeUnified.u1f3d2,
            EmojiUnicodeUnified.u1f3d3,
            EmojiUnicodeUnified.u1f3f8,
            EmojiUnicodeUnified.u1f94a,
            EmojiUnicodeUnified.u1f94b,
            EmojiUnicodeUnified.u1f945,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u26f8_fe0f,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f579_fe0f,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f5bc_fe0f,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 63 constants for the supportsEmoji3 branch, the same list as unicodesVariantC. Unlike
     * unicodesVariantE, it also holds seven entries: u1f947, u1f948 and u1f949 after u1f3c5, then
     * u1f94a, u1f94b and u1f945 after u1f3f8, and u26f8_fe0f after u26f3.
     */
    private static IEmojiUnicode[] unicodesVariantD = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f397_fe0f,
            EmojiUnicodeUnified.u1f39f_fe0f,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f396_fe0f,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u1f3c5,
            EmojiUnicodeUnified.u1f947,
            EmojiUnicodeUnified.u1f948,
            EmojiUnicodeUnified.u1f949,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3d0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u1f3cf,
            EmojiUnicodeUnified.u1f3d1,
            EmojiUnicodeUnified.u1f3d2,
            EmojiUnicodeUnified.u1f3d3,
            EmojiUnicodeUnified.u1f3f8,
            EmojiUnicodeUnified.u1f94a,
            EmojiUnicodeUnified.u1f94b,
            EmojiUnicodeUnified.u1f945,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u26f8_fe0f,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f579_fe0f,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f5bc_fe0f,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 56 constants and is reached from two places in the static initializer. One is the
     * supportsUnicode8Emoji branch; the other is the supportsUnicode8EmojiOnMostDevices branch
     * when none of the three font checks passes. Dropping twelve entries from it gives
     * unicodesVariantF: u1f397_fe0f, u1f39f_fe0f, u1f396_fe0f, u1f3c5, u1f3d0, u1f3cf, u1f3d1,
     * u1f3d2, u1f3d3, u1f3f8, u1f579_fe0f and u1f5bc_fe0f.
     */
    private static IEmojiUnicode[] unicodesVariantE = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f397_fe0f,
            EmojiUnicodeUnified.u1f39f_fe0f,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f396_fe0f,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u1f3c5,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3d0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u1f3cf,
            EmojiUnicodeUnified.u1f3d1,
            EmojiUnicodeUnified.u1f3d2,
            EmojiUnicodeUnified.u1f3d3,
            EmojiUnicodeUnified.u1f3f8,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f579_fe0f,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f5bc_fe0f,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 44 constants and is also reached from two branches. One is supportsUnicode7Emoji; the
     * other is supportsUnicode8EmojiOnMostDevices when any of hasLegacyEmojiFont,
     * hasVendorEmojiFont or hasCustomEmojiFont is true. Its entries and order are identical to
     * unicodesVariantG.
     */
    private static IEmojiUnicode[] unicodesVariantF = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Holds 44 constants for the supportsUnicode6Emoji branch and matches unicodesVariantF entry
     * for entry. It keeps u1f3c9 between u1f3c8 and u1f3be, which is the one entry
     * unicodesVariantH lacks.
     */
    private static IEmojiUnicode[] unicodesVariantG = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3c9,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Smallest list, with 43 constants, and the final fallback. It serves both the
     * supportsBasicEmoji branch and the closing else that runs when every capability check fails.
     * Every path through the initializer therefore assigns smileyKeys, and this array supplies 43
     * keys even when no check passes.
     */
    private static IEmojiUnicode[] unicodesVariantH = new IEmojiUnicode[]{
            EmojiUnicodeUnified.u1f383,
            EmojiUnicodeUnified.u1f384,
            EmojiUnicodeUnified.u1f386,
            EmojiUnicodeUnified.u1f387,
            EmojiUnicodeUnified.u2728,
            EmojiUnicodeUnified.u1f388,
            EmojiUnicodeUnified.u1f389,
            EmojiUnicodeUnified.u1f38a,
            EmojiUnicodeUnified.u1f38b,
            EmojiUnicodeUnified.u1f38d,
            EmojiUnicodeUnified.u1f38e,
            EmojiUnicodeUnified.u1f38f,
            EmojiUnicodeUnified.u1f390,
            EmojiUnicodeUnified.u1f391,
            EmojiUnicodeUnified.u1f380,
            EmojiUnicodeUnified.u1f381,
            EmojiUnicodeUnified.u1f3ab,
            EmojiUnicodeUnified.u1f3c6,
            EmojiUnicodeUnified.u26bd,
            EmojiUnicodeUnified.u26be,
            EmojiUnicodeUnified.u1f3c0,
            EmojiUnicodeUnified.u1f3c8,
            EmojiUnicodeUnified.u1f3be,
            EmojiUnicodeUnified.u1f3b3,
            EmojiUnicodeUnified.u26f3,
            EmojiUnicodeUnified.u1f3a3,
            EmojiUnicodeUnified.u1f3bd,
            EmojiUnicodeUnified.u1f3bf,
            EmojiUnicodeUnified.u1f3af,
            EmojiUnicodeUnified.u1f3b1,
            EmojiUnicodeUnified.u1f52e,
            EmojiUnicodeUnified.u1f3ae,
            EmojiUnicodeUnified.u1f3b0,
            EmojiUnicodeUnified.u1f3b2,
            EmojiUnicodeUnified.u2660_fe0f,
            EmojiUnicodeUnified.u2665_fe0f,
            EmojiUnicodeUnified.u2666_fe0f,
            EmojiUnicodeUnified.u2663_fe0f,
            EmojiUnicodeUnified.u1f0cf,
            EmojiUnicodeUnified.u1f004,
            EmojiUnicodeUnified.u1f3b4,
            EmojiUnicodeUnified.u1f3ad,
            EmojiUnicodeUnified.u1f3a8
    };

    /**
     * Filled once by the static block below, with one EmojiKey per entry of the chosen array at
     * the same index. For example, smileyKeys[0] wraps u1f383 whichever branch ran, because all
     * nine arrays start with it. No code in this class assigns it anywhere else.
     */
    private static ISmileyKey[] smileyKeys;

    static {
        // The checks form a first-match chain, so their order decides the result when several
        // return true. A device passing both supportsEmoji11 and supportsEmoji5 gets all 74
        // entries, not 65. The outer if/else sets the newest check apart; inside the else, the
        // remaining checks run from the largest list down to the smallest.
        if(EmojiUtils.supportsEmoji11()){
            // The key array is sized from the source list, so adding or removing a constant in an
            // array changes the key count without any other edit.
            smileyKeys = new ISmileyKey[allUnicodes.length];
            // Each iteration creates a new EmojiKey. Keys are built here, during class
            // initialization, not on each call to getSmileyKeys.
            for(int i = 0, size = smileyKeys.length; i < size; i++) {
                smileyKeys[i] = new EmojiKey(allUnicodes[i]);
            }
        }else{
            // Reached only when supportsEmoji11 is false. Every branch from here on repeats the
            // same size-then-wrap loop and differs only in which array it reads.
            if(EmojiUtils.supportsEmoji5()){
                smileyKeys = new ISmileyKey[unicodesVariantB.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantB[i]);
                }
            }else if(EmojiUtils.supportsEmoji4()){
                // The supportsEmoji4 branch and the supportsEmoji3 branch below read arrays with
                // equal contents, so both yield 63 keys.
                smileyKeys = new ISmileyKey[unicodesVariantC.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantC[i]);
                }
            }else if(EmojiUtils.supportsEmoji3()){
                // Builds 63 keys from unicodesVariantD, the same constants that unicodesVariantC
                // would give.
                smileyKeys = new ISmileyKey[unicodesVariantD.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantD[i]);
                }
            }else if(EmojiUtils.supportsUnicode8Emoji()){
                // Builds 56 keys from unicodesVariantE when supportsUnicode8Emoji passes. This
                // test comes before supportsUnicode8EmojiOnMostDevices, so a device passing both
                // never reaches the font checks.
                smileyKeys = new ISmileyKey[unicodesVariantE.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantE[i]);
                }
            }else if(EmojiUtils.supportsUnicode8EmojiOnMostDevices()){
                // these devices fall back to the smaller set
                if(EmojiUtils.hasLegacyEmojiFont() || EmojiUtils.hasVendorEmojiFont() || EmojiUtils.hasCustomEmojiFont()){
                    // Worked case: supportsEmoji11 through supportsUnicode8Emoji all return false,
                    // supportsUnicode8EmojiOnMostDevices returns true, and hasVendorEmojiFont
                    // returns true. This branch then builds 44 keys from unicodesVariantF, twelve
                    // fewer than the 56 the inner else would build. The || stops at the first true
                    // font check, so later font checks are not called.
                    smileyKeys = new ISmileyKey[unicodesVariantF.length];
                    for(int i = 0, size = smileyKeys.length; i < size; i++) {
                        smileyKeys[i] = new EmojiKey(unicodesVariantF[i]);
                    }
                }else{
                    // No font check passed, so such a device gets the same 56 keys as one passing
                    // supportsUnicode8Emoji.
                    smileyKeys = new ISmileyKey[unicodesVariantE.length];
                    for(int i = 0, size = smileyKeys.length; i < size; i++) {
                        smileyKeys[i] = new EmojiKey(unicodesVariantE[i]);
                    }
                }
            }else if(EmojiUtils.supportsUnicode7Emoji()){
                // Builds 44 keys, the same set as the font-check case of the previous branch.
                smileyKeys = new ISmileyKey[unicodesVariantF.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantF[i]);
                }
            }else if(EmojiUtils.supportsUnicode6Emoji()){
                // Builds 44 keys from unicodesVariantG. Because it equals unicodesVariantF, this
                // category looks the same whether supportsUnicode7Emoji or supportsUnicode6Emoji
                // decided the branch.
                smileyKeys = new ISmileyKey[unicodesVariantG.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantG[i]);
                }
            }else if(EmojiUtils.supportsBasicEmoji()){
                // Builds 43 keys: unicodesVariantG without u1f3c9.
                smileyKeys = new ISmileyKey[unicodesVariantH.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantH[i]);
                }
            }else{
                // Runs when every check above returns false. It reuses unicodesVariantH instead of
                // leaving smileyKeys null, so getSmileyKeys still returns 43 keys.
                smileyKeys = new ISmileyKey[unicodesVariantH.length];
                for(int i = 0, size = smileyKeys.length; i < size; i++) {
                    smileyKeys[i] = new EmojiKey(unicodesVariantH[i]);
                }
            }
        }
    }

    /**
     * Holds no state. The key list was built by the static initializer during class
     * initialization, which Java completes before this constructor body runs.
     */
    public CategoryActivity(){
    }

    /**
     * Returns the shared static array itself, not a copy. Every call and every instance sees the
     * same object, so a caller that writes into it changes the keys for every other user of this
     * category. Its length is 74, 65, 63, 56, 44 or 43, fixed by the branch the static block took.
     */
    @Override
    public ISmileyKey[] getSmileyKeys() {
        return smileyKeys;
    }
}
