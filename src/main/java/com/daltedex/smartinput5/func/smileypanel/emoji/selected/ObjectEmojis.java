/*
 * Produces the item list for one emoji group: a literal sequence of EmojiUnicodeUnified constants,
 * each wrapped in a UnicodeEmojiItem. Both arrays are static and are filled by the class's static
 * initializer, which the JVM runs once before the class is first used. After that, getEmojis just
 * returns the item array, so the content is fixed for the life of the class and shared across
 * instances. Changing the group means editing the literal list; the conversion step adapts to its
 * length.
 */
package com.daltedex.smartinput5.func.smileypanel.emoji.selected;

import com.daltedex.smartinput5.func.smileypanel.EmojiGroupProvider;
import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.emoji.UnicodeEmojiItem;
import com.daltedex.smartinput5.func.smileypanel.unicode.EmojiUnicodeUnified;
import com.daltedex.smartinput5.func.smileypanel.unicode.UnicodeEmojiCode;

public class ObjectEmojis implements EmojiGroupProvider {
    /**
     * Input to the static block only. It is kept alongside the items, index for index, but nothing
     * outside the initializer reads it.
     */
    private static UnicodeEmojiCode[] emojiCodes;
    /**
     * Output of the static block: one UnicodeEmojiItem per entry of emojiCodes, in the same order.
     */
    private static EmojiItem[] emojis;
    static {
        // Item order in the returned array matches this literal order exactly, so the position of
        // a constant here is its index in getEmojis. Each entry is converted, and no filtering or
        // deduplication happens in this class, so a constant listed twice would yield two separate
        // items.
        emojiCodes = new UnicodeEmojiCode[] {EmojiUnicodeUnified.u1f530,
                EmojiUnicodeUnified.u1f484, EmojiUnicodeUnified.u1f45e, EmojiUnicodeUnified.u1f45f, EmojiUnicodeUnified.u1f451, EmojiUnicodeUnified.u1f452,
                EmojiUnicodeUnified.u1f3a9, EmojiUnicodeUnified.u1f393, EmojiUnicodeUnified.u1f453, EmojiUnicodeUnified.u231a_fe0f, EmojiUnicodeUnified.u1f454,
                EmojiUnicodeUnified.u1f455, EmojiUnicodeUnified.u1f456, EmojiUnicodeUnified.u1f457, EmojiUnicodeUnified.u1f458, EmojiUnicodeUnified.u1f459,
                EmojiUnicodeUnified.u1f460, EmojiUnicodeUnified.u1f461, EmojiUnicodeUnified.u1f462, EmojiUnicodeUnified.u1f45a, EmojiUnicodeUnified.u1f45c,
                EmojiUnicodeUnified.u1f4bc, EmojiUnicodeUnified.u1f392, EmojiUnicodeUnified.u1f45d, EmojiUnicodeUnified.u1f45b, EmojiUnicodeUnified.u1f4b0,
                EmojiUnicodeUnified.u1f4b3, EmojiUnicodeUnified.u1f4b2, EmojiUnicodeUnified.u1f4b5, EmojiUnicodeUnified.u1f4b4, EmojiUnicodeUnified.u1f4b8,
                EmojiUnicodeUnified.u1f4b1, EmojiUnicodeUnified.u1f4b9, EmojiUnicodeUnified.u1f52b, EmojiUnicodeUnified.u1f52a, EmojiUnicodeUnified.u1f4a3,
                EmojiUnicodeUnified.u1f489, EmojiUnicodeUnified.u1f48a, EmojiUnicodeUnified.u1f6ac, EmojiUnicodeUnified.u1f514,
                EmojiUnicodeUnified.u1f6aa, EmojiUnicodeUnified.u1f52e, EmojiUnicodeUnified.u1f526,
                EmojiUnicodeUnified.u1f50b, EmojiUnicodeUnified.u1f50c, EmojiUnicodeUnified.u1f4dc, EmojiUnicodeUnified.u1f4d7, EmojiUnicodeUnified.u1f4d8,
                EmojiUnicodeUnified.u1f4d9, EmojiUnicodeUnified.u1f4da, EmojiUnicodeUnified.u1f4d4, EmojiUnicodeUnified.u1f4d2, EmojiUnicodeUnified.u1f4d1,
                EmojiUnicodeUnified.u1f4d3, EmojiUnicodeUnified.u1f4d5, EmojiUnicodeUnified.u1f4d6, EmojiUnicodeUnified.u1f4f0, EmojiUnicodeUnified.u1f4db,
                EmojiUnicodeUnified.u1f383, EmojiUnicodeUnified.u1f384, EmojiUnicodeUnified.u1f380, EmojiUnicodeUnified.u1f381, EmojiUnicodeUnified.u1f382,
                EmojiUnicodeUnified.u1f388, EmojiUnicodeUnified.u1f386, EmojiUnicodeUnified.u1f387, EmojiUnicodeUnified.u1f389, EmojiUnicodeUnified.u1f38a,
                EmojiUnicodeUnified.u1f38d, EmojiUnicodeUnified.u1f38f, EmojiUnicodeUnified.u1f38c, EmojiUnicodeUnified.u1f390, EmojiUnicodeUnified.u1f38b,
                EmojiUnicodeUnified.u1f38e, EmojiUnicodeUnified.u1f4f1, EmojiUnicodeUnified.u1f4f2, EmojiUnicodeUnified.u1f4df, EmojiUnicodeUnified.u260e_fe0f,
                EmojiUnicodeUnified.u1f4de, EmojiUnicodeUnified.u1f4e0, EmojiUnicodeUnified.u1f4e6, EmojiUnicodeUnified.u2709_fe0f, EmojiUnicodeUnified.u1f4e8,
                EmojiUnicodeUnified.u1f4e9, EmojiUnicodeUnified.u1f4ea, EmojiUnicodeUnified.u1f4eb, EmojiUnicodeUnified.u1f4ee, EmojiUnicodeUnified.u1f4e4,
                EmojiUnicodeUnified.u1f4e5, EmojiUnicodeUnified.u1f4e2, EmojiUnicodeUnified.u1f4e3, EmojiUnicodeUnified.u1f4e1, EmojiUnicodeUnified.u1f4ac,
                EmojiUnicodeUnified.u2712_fe0f, EmojiUnicodeUnified.u270f_fe0f, EmojiUnicodeUnified.u1f4dd, EmojiUnicodeUnified.u1f4cf, EmojiUnicodeUnified.u1f4d0,
                EmojiUnicodeUnified.u1f4cd, EmojiUnicodeUnified.u1f4cc, EmojiUnicodeUnified.u1f4ce, EmojiUnicodeUnified.u2702_fe0f,
                EmojiUnicodeUnified.u1f4ba, EmojiUnicodeUnified.u1f4bb, EmojiUnicodeUnified.u1f4bd, EmojiUnicodeUnified.u1f4be, EmojiUnicodeUnified.u1f4bf,
                EmojiUnicodeUnified.u1f4c6, EmojiUnicodeUnified.u1f4c5, EmojiUnicodeUnified.u1f4c7, EmojiUnicodeUnified.u1f4cb, EmojiUnicodeUnified.u1f4c1,
                EmojiUnicodeUnified.u1f4c2, EmojiUnicodeUnified.u1f4c3, EmojiUnicodeUnified.u1f4c4, EmojiUnicodeUnified.u1f4ca, EmojiUnicodeUnified.u1f4c8,
                EmojiUnicodeUnified.u1f4c9, EmojiUnicodeUnified.u26fa_fe0f, EmojiUnicodeUnified.u1f3a1, EmojiUnicodeUnified.u1f3a2, EmojiUnicodeUnified.u1f3a0,
                EmojiUnicodeUnified.u1f3aa, EmojiUnicodeUnified.u1f3a8, EmojiUnicodeUnified.u1f3ac, EmojiUnicodeUnified.u1f3a5, EmojiUnicodeUnified.u1f4f7,
                EmojiUnicodeUnified.u1f4f9, EmojiUnicodeUnified.u1f3a6, EmojiUnicodeUnified.u1f3ad, EmojiUnicodeUnified.u1f3ab, EmojiUnicodeUnified.u1f3ae,
                EmojiUnicodeUnified.u1f3b2, EmojiUnicodeUnified.u1f3b0, EmojiUnicodeUnified.u1f0cf, EmojiUnicodeUnified.u1f3b4, EmojiUnicodeUnified.u1f004_fe0f,
                EmojiUnicodeUnified.u1f3af, EmojiUnicodeUnified.u1f4fa, EmojiUnicodeUnified.u1f4fb, EmojiUnicodeUnified.u1f4c0, EmojiUnicodeUnified.u1f4fc,
                EmojiUnicodeUnified.u1f3a7, EmojiUnicodeUnified.u1f3a4, EmojiUnicodeUnified.u1f3b5, EmojiUnicodeUnified.u1f3b6, EmojiUnicodeUnified.u1f3bc,
                EmojiUnicodeUnified.u1f3bb, EmojiUnicodeUnified.u1f3b9, EmojiUnicodeUnified.u1f3b7, EmojiUnicodeUnified.u1f3ba, EmojiUnicodeUnified.u1f3b8,
                EmojiUnicodeUnified.u303d_fe0f};
        // Allocated with the code array's length, so after the loop every slot holds an item and
        // no slot is left null by a size mismatch.
        emojis = new EmojiItem[emojiCodes.length];
        // Caching the length in size avoids re-reading the field each pass. The loop visits
        // indices 0 through length minus one, so a list of five codes fills slots 0 to 4.
        for (int i = 0, size = emojis.length; i < size; i++) {
            // Wraps the code at the same index, which keeps emojis[i] and emojiCodes[i] paired for
            // every i.
            emojis[i] = new UnicodeEmojiItem(emojiCodes[i]);
        }
    }
    /**
     * Marks the method as the implementation of the EmojiGroupProvider contract, so the compiler
     * rejects it if its signature stops matching the interface.
     */
    @Override
    public EmojiItem[] getEmojis() {
        // No copy is made, so each call returns the identical array built during class
        // initialization, and a write into it by any caller is visible to all others.
        return emojis;
    }
}
