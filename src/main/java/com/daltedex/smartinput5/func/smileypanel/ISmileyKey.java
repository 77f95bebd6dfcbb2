package com.daltedex.smartinput5.func.smileypanel;

/** A key of the smiley pad: the text it shows and commits. */
public interface ISmileyKey {
    String getText();
}
