package com.daltedex.smartinput5.ui.control;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.engine.WindowLayoutConfig;

/** The keyboard window's layout mode, kept in int setting 570. */
public class WindowLayoutKeyboardController {
    public static final int MODE_DOCK = 0;
    public static final int MODE_UNDOCK = 2;

    /** The current mode: 0 docked, 2 undocked. */
    public static int getMode() {
        return WindowLayoutConfig.getCurrentWindowLayoutConfig().mWindowLayoutKeyboard;
    }

    /** Whether the keyboard is docked: then the area behind bar and keys takes the bar's skin. */
    public static boolean isDocked() {
        return getMode() == MODE_DOCK;
    }

    public static void setMode(int mode) {
        Settings.getInstance().setIntSetting(570, mode);
    }
}
