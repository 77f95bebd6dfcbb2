/*
 * Builds a fixed, ordered set of emoji items for one group and hands it out through the
 * EmojiGroupProvider interface. A static initializer runs once, when the class is first
 * initialized. It lists constants from EmojiUnicodeUnified, then wraps each one in a
 * UnicodeEmojiItem at the same index. getEmojis returns that prebuilt array, so every instance and
 * every call share the same items, and no instance holds state of its own.
 */
package com.daltedex.smartinput5.func.smileypanel.emoji.selected;

import com.daltedex.smartinput5.func.smileypanel.EmojiGroupProvider;
import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.emoji.UnicodeEmojiItem;
import com.daltedex.smartinput5.func.smileypanel.unicode.EmojiUnicodeUnified;
import com.daltedex.smartinput5.func.smileypanel.unicode.UnicodeEmojiCode;

public class AnimalAndNatureEmojis implements EmojiGroupProvider {
    /**
     * Source list for the items; only the static block reads it, filling emojis from it in a
     * single pass.
     */
    private static UnicodeEmojiCode[] emojiCodes;
    /**
     * Holds the wrapped items, one per code at the matching index; this is the array getEmojis
     * hands out.
     */
    private static EmojiItem[] emojis;
    static {
        // The order of constants here is the order of the returned items, so inserting or moving
        // an entry shifts every item after it. Adding an entry needs no other change, because the
        // item array below is sized from this array's length.
        emojiCodes = new UnicodeEmojiCode[] {EmojiUnicodeUnified.u1f436,
                EmojiUnicodeUnified.u1f429, EmojiUnicodeUnified.u1f431, EmojiUnicodeUnified.u1f42d, EmojiUnicodeUnified.u1f439, EmojiUnicodeUnified.u1f422,
                EmojiUnicodeUnified.u1f430, EmojiUnicodeUnified.u1f414, EmojiUnicodeUnified.u1f423, EmojiUnicodeUnified.u1f424, EmojiUnicodeUnified.u1f425,
                EmojiUnicodeUnified.u1f426, EmojiUnicodeUnified.u1f411, EmojiUnicodeUnified.u1f43a, EmojiUnicodeUnified.u1f42e, EmojiUnicodeUnified.u1f434,
                EmojiUnicodeUnified.u1f417, EmojiUnicodeUnified.u1f437, EmojiUnicodeUnified.u1f43d, EmojiUnicodeUnified.u1f438, EmojiUnicodeUnified.u1f40d,
                EmojiUnicodeUnified.u1f43c, EmojiUnicodeUnified.u1f427, EmojiUnicodeUnified.u1f418, EmojiUnicodeUnified.u1f428, EmojiUnicodeUnified.u1f412,
                EmojiUnicodeUnified.u1f435, EmojiUnicodeUnified.u1f42f, EmojiUnicodeUnified.u1f43b, EmojiUnicodeUnified.u1f42b, EmojiUnicodeUnified.u1f433,
                EmojiUnicodeUnified.u1f41f, EmojiUnicodeUnified.u1f420, EmojiUnicodeUnified.u1f421, EmojiUnicodeUnified.u1f419, EmojiUnicodeUnified.u1f41a,
                EmojiUnicodeUnified.u1f42c, EmojiUnicodeUnified.u1f40c, EmojiUnicodeUnified.u1f41b, EmojiUnicodeUnified.u1f41c, EmojiUnicodeUnified.u1f41d,
                EmojiUnicodeUnified.u1f41e, EmojiUnicodeUnified.u1f432, EmojiUnicodeUnified.u1f43e, EmojiUnicodeUnified.u1f378, EmojiUnicodeUnified.u1f37a,
                EmojiUnicodeUnified.u1f37b, EmojiUnicodeUnified.u1f377, EmojiUnicodeUnified.u1f379, EmojiUnicodeUnified.u1f376, EmojiUnicodeUnified.u1f375,
                EmojiUnicodeUnified.u1f368, EmojiUnicodeUnified.u1f367, EmojiUnicodeUnified.u1f366, EmojiUnicodeUnified.u1f36a, EmojiUnicodeUnified.u1f36c,
                EmojiUnicodeUnified.u1f36d, EmojiUnicodeUnified.u1f36e, EmojiUnicodeUnified.u1f36f, EmojiUnicodeUnified.u1f373, EmojiUnicodeUnified.u1f354,
                EmojiUnicodeUnified.u1f35f, EmojiUnicodeUnified.u1f35d, EmojiUnicodeUnified.u1f355, EmojiUnicodeUnified.u1f356, EmojiUnicodeUnified.u1f364,
                EmojiUnicodeUnified.u1f363, EmojiUnicodeUnified.u1f371, EmojiUnicodeUnified.u1f35e, EmojiUnicodeUnified.u1f35c, EmojiUnicodeUnified.u1f359,
                EmojiUnicodeUnified.u1f35a, EmojiUnicodeUnified.u1f35b, EmojiUnicodeUnified.u1f372, EmojiUnicodeUnified.u1f365, EmojiUnicodeUnified.u1f362,
                EmojiUnicodeUnified.u1f361, EmojiUnicodeUnified.u1f358, EmojiUnicodeUnified.u1f360, EmojiUnicodeUnified.u1f34c, EmojiUnicodeUnified.u1f34e,
                EmojiUnicodeUnified.u1f34f, EmojiUnicodeUnified.u1f34a, EmojiUnicodeUnified.u1f344, EmojiUnicodeUnified.u1f345, EmojiUnicodeUnified.u1f346, EmojiUnicodeUnified.u1f347,
                EmojiUnicodeUnified.u1f348, EmojiUnicodeUnified.u1f349, EmojiUnicodeUnified.u1f351, EmojiUnicodeUnified.u1f352, EmojiUnicodeUnified.u1f353,
                EmojiUnicodeUnified.u1f34d, EmojiUnicodeUnified.u1f330, EmojiUnicodeUnified.u1f331, EmojiUnicodeUnified.u1f334, EmojiUnicodeUnified.u1f335,
                EmojiUnicodeUnified.u1f337, EmojiUnicodeUnified.u1f338, EmojiUnicodeUnified.u1f339, EmojiUnicodeUnified.u1f340, EmojiUnicodeUnified.u1f341,
                EmojiUnicodeUnified.u1f342, EmojiUnicodeUnified.u1f343, EmojiUnicodeUnified.u1f33a, EmojiUnicodeUnified.u1f33b, EmojiUnicodeUnified.u1f33c,
                EmojiUnicodeUnified.u1f33d, EmojiUnicodeUnified.u1f33e, EmojiUnicodeUnified.u1f33f, EmojiUnicodeUnified.u2600_fe0f, EmojiUnicodeUnified.u1f308,
                EmojiUnicodeUnified.u26c5_fe0f, EmojiUnicodeUnified.u2601_fe0f, EmojiUnicodeUnified.u1f301, EmojiUnicodeUnified.u1f302, EmojiUnicodeUnified.u1f4a7,
                EmojiUnicodeUnified.u26a1_fe0f, EmojiUnicodeUnified.u1f300, EmojiUnicodeUnified.u2744_fe0f, EmojiUnicodeUnified.u26c4_fe0f, EmojiUnicodeUnified.u1f319,
                EmojiUnicodeUnified.u1f31b, EmojiUnicodeUnified.u1f311, EmojiUnicodeUnified.u1f313, EmojiUnicodeUnified.u1f314, EmojiUnicodeUnified.u1f315,
                EmojiUnicodeUnified.u1f391, EmojiUnicodeUnified.u1f304, EmojiUnicodeUnified.u1f305, EmojiUnicodeUnified.u1f307, EmojiUnicodeUnified.u1f306,
                EmojiUnicodeUnified.u1f303, EmojiUnicodeUnified.u1f30c, EmojiUnicodeUnified.u1f309, EmojiUnicodeUnified.u1f30a, EmojiUnicodeUnified.u1f30b,
                EmojiUnicodeUnified.u1f30f};
        // Sized from emojiCodes so the two arrays always have equal length. With three codes, this
        // array has length 3 and the loop fills indices 0, 1 and 2. If the code list were empty,
        // the loop would not run and getEmojis would return an empty array.
        emojis = new EmojiItem[emojiCodes.length];
        for (int i = 0, size = emojis.length; i < size; i++) {
            // Each item wraps exactly the code at the same index, and is built once here rather
            // than on every request.
            emojis[i] = new UnicodeEmojiItem(emojiCodes[i]);
        }
    }
    @Override
    public EmojiItem[] getEmojis() {
        // Returns the shared static array itself, not a copy, so a caller that writes into it
        // changes what every later call and every instance sees.
        return emojis;
    }
}
