package com.daltedex.touchpal.commercial.suggestion.base;

/** The suggestion box over the keyboard as the window lays it out. */
public interface IOmniboxControllerListener {
    /** Width. */
    int getWidth();

    /** Height. */
    int getHeight();

    /** Left margin. */
    int getLeftMargin();

    /** How far the box overlaps the keyboard. */
    int getKeyboardOverlap();

    /** Its reach above the keyboard for the content insets. */
    int getContentTop();

    /** Its reach above the keyboard for the visible insets. */
    int getVisibleTop();

    /** Whether it shows. */
    boolean isShowing();
}
