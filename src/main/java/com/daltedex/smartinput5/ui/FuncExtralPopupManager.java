package com.daltedex.smartinput5.ui;

import android.content.Context;

/**
 * The function bar's extra popup: the Chinese input selector. It tells its listener when it
 * closes.
 */
public class FuncExtralPopupManager {

    public interface OnLanguageSelectorPopupDismissListener {
        void onDismiss();
    }

    private final Context context;
    private final OnLanguageSelectorPopupDismissListener dismissListener;
    private boolean showing;

    public FuncExtralPopupManager(Context context, OnLanguageSelectorPopupDismissListener listener) {
        this.context = context;
        this.dismissListener = listener;
    }

    /** Shows the popup. */
    public void show() {
        showing = true;
    }

    /** The keyboard hides: an open popup closes with it. */
    public void onKeyboardHidden() {
        dismiss();
    }

    /** Closes the popup. */
    public void dismiss() {
        if (showing) {
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
