package com.daltedex.smartinput5.engine.cursor;

/** What a pending cursor move of the editor becomes. */
public enum CursorAction {
    /** Drop the pending move: the cursor stays and the composing text is committed as it is. */
    RESET
}
