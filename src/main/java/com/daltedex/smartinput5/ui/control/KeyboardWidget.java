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

    /** The keys' height: as laid out, or as the layout asks before the first layout. */
    public int getKeyboardHeight() {
        return keyboardView.getHeight() > 0 ? keyboardView.getHeight()
                : Math.max(keyboardView.getLayoutParams() == null ? 0 : keyboardView.getLayoutParams().height, 0);
    }

    public int getBottomPadding() {
        return keyboardView.getPaddingBottom();
    }
}
