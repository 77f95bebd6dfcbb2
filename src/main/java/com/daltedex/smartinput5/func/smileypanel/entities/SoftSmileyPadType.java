package com.daltedex.smartinput5.func.smileypanel.entities;

import com.daltedex.smartinput5.func.smileypanel.emojigif.utils.AREmojiUtils;

/** The tabs of the smiley pad. */
public enum SoftSmileyPadType {
    RECENT,
    EMOTION,
    EMOJI_GIF,
    EMOJI_BOOMTEXT,
    AREMOJI,
    MYGIF;

    /** The tab's title, as kept in setting 230 (the tab to open). */
    public String getTitle() {
        return name().toLowerCase();
    }

    /** Whether the MyGif tab can carry its "GIF" tag. */
    public static boolean canShowGifTag() {
        return AREmojiUtils.c();
    }
}
