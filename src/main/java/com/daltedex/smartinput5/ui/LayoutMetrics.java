package com.daltedex.smartinput5.ui;

import android.content.Context;

import com.daltedex.smartinput5.engine.WindowLayoutConfig;
import com.daltedex.smartinput5.ui.control.IKeyboardZoomProvider;

/** The keyboard's width and place, docked and undocked, from the window configurations. */
public class LayoutMetrics {
    private final Context context;

    public LayoutMetrics(Context context) {
        this.context = context;
    }

    private IKeyboardZoomProvider undocked() {
        return WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.getKeyboardZoomProvider(context);
    }

    public int getKeyboardWidth() {
        return WindowLayoutConfig.DOCK_WINDOW_LAYOUT_CONFIG.getKeyboardZoomProvider(context).getWidth();
    }

    public int getUndockWidth() {
        return undocked().getWidth();
    }

    public int getUndockLeft() {
        return undocked().getPaddingLeft();
    }

    /** The room right of the undocked keyboard. */
    public int getUndockRight() {
        return context.getResources().getDisplayMetrics().widthPixels - getUndockLeft() - getUndockWidth();
    }
}
