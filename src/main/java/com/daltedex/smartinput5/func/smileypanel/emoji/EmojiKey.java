package com.daltedex.smartinput5.func.smileypanel.emoji;

import com.daltedex.smartinput5.func.smileypanel.ISmileyKey;
import com.daltedex.smartinput5.func.smileypanel.unicode.IEmojiUnicode;

/** A smiley pad key for one unicode emoji. */
public class EmojiKey implements ISmileyKey {
    private final IEmojiUnicode unicode;

    public EmojiKey(IEmojiUnicode unicode) {
        this.unicode = unicode;
    }

    @Override
    public String getText() {
        return unicode.getUnicode();
    }
}
