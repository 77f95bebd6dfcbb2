package com.daltedex.smartinput5.func.smileypanel;

/** A category page of the smiley pad. */
public interface ISmileyCategory {
    ISmileyKey[] getSmileyKeys();
}
