package com.daltedex.smartinput5.engine;

import android.view.View;

/** The key area as the engine's window configurations see it. */
public class KeyboardWidget extends com.daltedex.smartinput5.ui.control.KeyboardWidget {
    public KeyboardWidget(View keyboardView) {
        super(keyboardView);
    }

    public int getWidgetWidth() {
        return getKeyboard().getWidth();
    }

    public int getWidgetHeight() {
        return getKeyboard().getHeight();
    }
}
