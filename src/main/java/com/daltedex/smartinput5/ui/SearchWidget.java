package com.daltedex.smartinput5.ui;

/** The search suggestions widget over the keyboard. */
public class SearchWidget {
    private boolean showing;

    /** Whether it shows. */
    public boolean isShowing() {
        return showing;
    }
}
