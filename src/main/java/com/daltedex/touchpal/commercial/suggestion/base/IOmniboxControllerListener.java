package com.daltedex.touchpal.commercial.suggestion.base;

/** The suggestion box over the keyboard as the window lays it out. */
public interface IOmniboxControllerListener {
    /** Width. */
    int J();

    /** Height. */
    int K();

    /** Left margin. */
    int M();

    /** How far the box overlaps the keyboard. */
    int Q();

    /** Its reach above the keyboard for the content insets. */
    int R();

    /** Its reach above the keyboard for the visible insets. */
    int S();

    /** Whether it shows. */
    boolean j();
}
