package com.daltedex.smartinput5.ui;

/** A tip shown over the function bar; it closes when an ad takes the bar. */
public class FunctionBarTipWidget {
    private boolean showing;

    /** Closes the tip. */
    public void dismiss() {
        showing = false;
    }
}
