package com.daltedex.smartinput5.ui.control;

/** The keyboard's size in one window layout (docked or undocked). */
public interface IKeyboardZoomProvider {
    /** The keyboard's width. */
    int getWidth();

    /** Room left of the keyboard. */
    int getPaddingLeft();

    /** Room kept under the keyboard. */
    int getHeightOffset();
}
