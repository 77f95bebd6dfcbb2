package com.daltedex.smartinput5.func.paopaopanel;

import android.content.Context;

/** The drawer the function bar's logo opens over the keys. */
public class PaoPaoDrawer {
    private final Context context;
    private boolean showing;

    public PaoPaoDrawer(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Opens the drawer. */
    public void show() {
        showing = true;
    }

    /** Closes the drawer. */
    public void hide() {
        showing = false;
    }
}
