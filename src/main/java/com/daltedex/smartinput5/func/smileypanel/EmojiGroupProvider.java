package com.daltedex.smartinput5.func.smileypanel;

/** A fixed group of emoji. */
public interface EmojiGroupProvider {
    EmojiItem[] getEmojis();
}
