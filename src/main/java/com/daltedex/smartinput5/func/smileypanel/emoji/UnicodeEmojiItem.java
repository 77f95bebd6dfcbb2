package com.daltedex.smartinput5.func.smileypanel.emoji;

import com.daltedex.smartinput5.func.smileypanel.EmojiItem;
import com.daltedex.smartinput5.func.smileypanel.unicode.UnicodeEmojiCode;

/** An emoji group item for one unicode emoji. */
public class UnicodeEmojiItem implements EmojiItem {
    private final UnicodeEmojiCode code;

    public UnicodeEmojiItem(UnicodeEmojiCode code) {
        this.code = code;
    }

    @Override
    public String getText() {
        return code.getUnicode();
    }
}
