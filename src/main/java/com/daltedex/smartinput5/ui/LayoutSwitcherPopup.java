package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.widget.PopupWindow;

/** The popup that switches the keyboard's layout (docked, undocked). */
public class LayoutSwitcherPopup extends PopupWindow {
    public LayoutSwitcherPopup(Context context) {
        super(context);
    }
}
