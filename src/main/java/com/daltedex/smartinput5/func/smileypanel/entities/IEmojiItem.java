package com.daltedex.smartinput5.func.smileypanel.entities;

/** One item of an emoji page's grid. */
public interface IEmojiItem {
    String getText();
}
