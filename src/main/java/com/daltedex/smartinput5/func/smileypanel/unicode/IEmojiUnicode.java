package com.daltedex.smartinput5.func.smileypanel.unicode;

/** An emoji given by its unicode text. */
public interface IEmojiUnicode {
    String getUnicode();
}
