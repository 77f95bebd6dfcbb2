package com.daltedex.smartinput5.func.voice;

/** Where voice typing was started from. */
public enum VoiceType {
    ENTRANCE_KEYBOARD,
    ENTRANCE_ASSIST_TOP_PANEL
}
