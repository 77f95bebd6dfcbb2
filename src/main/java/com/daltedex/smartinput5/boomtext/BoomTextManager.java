package com.daltedex.smartinput5.boomtext;

import android.content.Context;
import android.view.View;

import com.daltedex.smartinput5.engine.Engine;

/** The boom-text mode of the keyboard: while enabled, its popup shows over the keys. */
public class BoomTextManager {
    private final Context context;
    private BoomTextPopupWindow popup;
    private boolean enabled;

    public BoomTextManager(Context context) {
        this.context = context;
    }

    /** Enters boom-text mode and shows its popup over the keyboard (once the keyboard is on screen). */
    public void show() {
        enabled = true;
        View keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        if (keys == null || keys.getWindowToken() == null) {
            return;
        }
        if (popup == null) {
            popup = new BoomTextPopupWindow(context);
        }
        if (!popup.isShowing()) {
            popup.show(keys);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
