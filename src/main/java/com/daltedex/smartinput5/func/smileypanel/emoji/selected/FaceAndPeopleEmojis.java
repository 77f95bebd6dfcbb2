/*
 * Supplies one emoji group as a ready-made array of items, built once per class load and shared by
 * all instances. The static block fixes the sequence of EmojiUnicodeUnified constants and converts
 * it index by index into UnicodeEmojiItem objects. The only instance method, getEmojis, returns
 * that array unchanged, so the group's content and order come entirely from the literal list in
 * the initializer.
 */
package com.daltedex.smartinput5.func.smileypanel.emoji.selected;

import com.daltedex.smartinput5.func.smileypanel.EmojiGroupProvider;
import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.emoji.UnicodeEmojiItem;
import com.daltedex.smartinput5.func.smileypanel.unicode.EmojiUnicodeUnified;
import com.daltedex.smartinput5.func.smileypanel.unicode.UnicodeEmojiCode;

public class FaceAndPeopleEmojis implements EmojiGroupProvider{
    /**
     * Read only while the class initializes; after that it stays as the record of which codes the
     * items were built from.
     */
    private static UnicodeEmojiCode[] emojiCodes;
    /**
     * Filled by the static block before any method of the class can run, so getEmojis never sees
     * it unset.
     */
    private static EmojiItem[] emojis;
    static {
        // The entries before the inline marker and those after it form one flat array. The marker
        // is only a comment and does not split the group, so the returned items keep this exact
        // sequence from first to last.
        emojiCodes = new UnicodeEmojiCode[ ]{
                EmojiUnicodeUnified.u1f60a,EmojiUnicodeUnified.u1f601,EmojiUnicodeUnified.u1f602,EmojiUnicodeUnified.u1f603,
                EmojiUnicodeUnified.u1f604,EmojiUnicodeUnified.u1f605,EmojiUnicodeUnified.u1f606,EmojiUnicodeUnified.u1f609,
                EmojiUnicodeUnified.u1f620,EmojiUnicodeUnified.u1f621,EmojiUnicodeUnified.u1f622,EmojiUnicodeUnified.u1f623,
                EmojiUnicodeUnified.u1f624,EmojiUnicodeUnified.u1f625,EmojiUnicodeUnified.u1f628,EmojiUnicodeUnified.u1f629,
                EmojiUnicodeUnified.u1f630,EmojiUnicodeUnified.u1f631,EmojiUnicodeUnified.u1f632,EmojiUnicodeUnified.u1f633,
                EmojiUnicodeUnified.u1f635,EmojiUnicodeUnified.u1f637,EmojiUnicodeUnified.u1f61e,EmojiUnicodeUnified.u1f612,
                EmojiUnicodeUnified.u1f60d,EmojiUnicodeUnified.u1f61c,EmojiUnicodeUnified.u1f61d,EmojiUnicodeUnified.u1f60b,
                EmojiUnicodeUnified.u1f618,EmojiUnicodeUnified.u1f61a,EmojiUnicodeUnified.u1f62d,EmojiUnicodeUnified.u1f60c,
                EmojiUnicodeUnified.u1f616,EmojiUnicodeUnified.u1f614,EmojiUnicodeUnified.u1f62a,EmojiUnicodeUnified.u1f60f,
                EmojiUnicodeUnified.u1f613,EmojiUnicodeUnified.u1f62b,EmojiUnicodeUnified.u1f64b,EmojiUnicodeUnified.u1f64c,
                EmojiUnicodeUnified.u1f64d,EmojiUnicodeUnified.u1f645,EmojiUnicodeUnified.u1f646,EmojiUnicodeUnified.u1f647,
                EmojiUnicodeUnified.u1f64e,EmojiUnicodeUnified.u1f64f,EmojiUnicodeUnified.u1f63a,EmojiUnicodeUnified.u1f63c,
                EmojiUnicodeUnified.u1f638,EmojiUnicodeUnified.u1f639,EmojiUnicodeUnified.u1f63b,EmojiUnicodeUnified.u1f63d,
                EmojiUnicodeUnified.u1f63f,EmojiUnicodeUnified.u1f63e,EmojiUnicodeUnified.u1f640,EmojiUnicodeUnified.u1f648,
                EmojiUnicodeUnified.u1f649,EmojiUnicodeUnified.u1f64a,EmojiUnicodeUnified.u1f4a9, /*face, action*/
                EmojiUnicodeUnified.u1f476,EmojiUnicodeUnified.u1f466,EmojiUnicodeUnified.u1f467,EmojiUnicodeUnified.u1f468,
                EmojiUnicodeUnified.u1f469,EmojiUnicodeUnified.u1f474,EmojiUnicodeUnified.u1f475,EmojiUnicodeUnified.u1f48f,
                EmojiUnicodeUnified.u1f491,EmojiUnicodeUnified.u1f46a,EmojiUnicodeUnified.u1f46b,EmojiUnicodeUnified.u1f464,
                EmojiUnicodeUnified.u1f46e,EmojiUnicodeUnified.u1f477,EmojiUnicodeUnified.u1f481,EmojiUnicodeUnified.u1f482,
                EmojiUnicodeUnified.u1f46f,EmojiUnicodeUnified.u1f470,EmojiUnicodeUnified.u1f478,EmojiUnicodeUnified.u1f385,
                EmojiUnicodeUnified.u1f47c,EmojiUnicodeUnified.u1f483,EmojiUnicodeUnified.u1f486,EmojiUnicodeUnified.u1f487,
                EmojiUnicodeUnified.u1f485,EmojiUnicodeUnified.u1f47b,EmojiUnicodeUnified.u1f479,EmojiUnicodeUnified.u1f47a,
                EmojiUnicodeUnified.u1f47d,EmojiUnicodeUnified.u1f47e,EmojiUnicodeUnified.u1f47f,EmojiUnicodeUnified.u1f480,
                EmojiUnicodeUnified.u1f4aa,EmojiUnicodeUnified.u1f440,EmojiUnicodeUnified.u1f442,EmojiUnicodeUnified.u1f443,
                EmojiUnicodeUnified.u1f463,EmojiUnicodeUnified.u1f444,EmojiUnicodeUnified.u1f48b,EmojiUnicodeUnified.u2764_fe0f,
                EmojiUnicodeUnified.u1f499,EmojiUnicodeUnified.u1f49a,EmojiUnicodeUnified.u1f49b,EmojiUnicodeUnified.u1f49c,
                EmojiUnicodeUnified.u1f493,EmojiUnicodeUnified.u1f494,EmojiUnicodeUnified.u1f495,EmojiUnicodeUnified.u1f496,
                EmojiUnicodeUnified.u1f497,EmojiUnicodeUnified.u1f498,EmojiUnicodeUnified.u1f49d,EmojiUnicodeUnified.u1f49e,
                EmojiUnicodeUnified.u1f49f,EmojiUnicodeUnified.u1f44d,EmojiUnicodeUnified.u1f44e, EmojiUnicodeUnified.u1f44c,EmojiUnicodeUnified.u270a,
                EmojiUnicodeUnified.u270c_fe0f,EmojiUnicodeUnified.u270b,EmojiUnicodeUnified.u1f44a,EmojiUnicodeUnified.u1f446,EmojiUnicodeUnified.u1f447,
                EmojiUnicodeUnified.u1f448,EmojiUnicodeUnified.u1f449,EmojiUnicodeUnified.u1f44b,EmojiUnicodeUnified.u1f44f};
        // The length follows emojiCodes, so extending the literal list above automatically grows
        // the item array with it.
        emojis = new EmojiItem[emojiCodes.length];
        // The length is read once into size. Because emojis was just created with
        // emojiCodes.length, emojiCodes[i] stays in bounds for every i the loop reaches.
        for (int i = 0, size = emojis.length; i < size; i++) {
            // Slot i gets a new item for the code at slot i; for example, the first literal entry
            // becomes emojis[0].
            emojis[i] = new UnicodeEmojiItem(emojiCodes[i]);
        }
    }
    @Override
    public EmojiItem[] getEmojis() {
        // Hands back the same array object on every call; callers that change its elements affect
        // all later callers too.
        return emojis;
    }
}
