package com.daltedex.smartinput5.func.smileypanel;

/** One emoji of an emoji group. */
public interface EmojiItem {
    String getText();
}
