package com.daltedex.smartinput5.func.adsplugin;

import android.content.Context;

import com.daltedex.smartinput5.ui.FunctionBar;

/** The icon ad of the function bar; no ad space for it exists yet, so it shows none. */
public class FunctionBarAdHandler {
    private final Context context;
    private final FunctionBar functionBar;

    public FunctionBarAdHandler(Context context, FunctionBar functionBar) {
        this.context = context;
        this.functionBar = functionBar;
    }

    /** Whether the icon ad shows. */
    public boolean isAdShown() {
        return false;
    }

    /** The keyboard shows. */
    public void onShowKeyboard() {
    }

    /** The keyboard hides. */
    public void onHideKeyboard() {
    }
}
