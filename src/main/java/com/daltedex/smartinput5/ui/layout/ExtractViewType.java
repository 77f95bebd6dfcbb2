package com.daltedex.smartinput5.ui.layout;

/** The views the window may show in the extract area above the keyboard. */
public enum ExtractViewType {
    smart_reply,
    boom_text
}
