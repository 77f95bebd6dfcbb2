package com.daltedex.smartinput5.ui.control;

import android.content.Context;

/** Where panels over the keyboard start. */
public class PanelMetrics {

    /** A full-screen panel starts below the status bar. */
    public static int getTopMargin(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
