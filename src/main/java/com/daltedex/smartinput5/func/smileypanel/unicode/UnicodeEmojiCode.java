package com.daltedex.smartinput5.func.smileypanel.unicode;

/** The code of an emoji in a fixed emoji group. */
public interface UnicodeEmojiCode {
    String getUnicode();
}
