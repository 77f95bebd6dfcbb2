package com.daltedex.smartinput5.ui.control;

import android.view.View;

/** The key area of the keyboard window. */
public class KeyboardWidget {
    private final View keyboardView;

    public KeyboardWidget(View keyboardView) {
        this.keyboardView = keyboardView;
    }

    /** The view of the keys. */
    public View getKeyboard() {
        return keyboardView;
    }
}
