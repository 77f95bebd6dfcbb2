package com.daltedex.smartinput5.func.smileypanel.category;

/** A category of an emoji page: the page lists its items one category at a time. */
public interface IEmojiCategory {
}
