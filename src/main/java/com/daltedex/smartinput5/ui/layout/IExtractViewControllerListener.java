package com.daltedex.smartinput5.ui.layout;

/** The extract area above the keyboard (smart reply, boom text) as the window lays it out. */
public interface IExtractViewControllerListener {
    /** Width. */
    int getWidth();

    /** Height. */
    int getHeight();

    /** How far the area reaches above the keyboard while shown. */
    int getReachAboveKeyboard();

    /** Left margin. */
    int getLeftMargin();

    /** Whether it follows the keyboard's left edge. */
    boolean followsKeyboardLeft();

    /** Whether it shows. */
    boolean isShowing();
}
