package com.daltedex.smartinput5.ui.control;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.engine.WindowLayoutConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's size on screen in the current window layout (setting 570) and in the docked one:
 * its width (Y), the room left of it (X), and the room under a docked keyboard.
 */
public class KeyboardZoomController {

    /** Told when the keyboard's size changes. */
    public interface IZoomControllerListener {
        void b();

        void c_(int height);

        void f(boolean zooming);

        void x();

        void y();
    }

    private final Context context;
    private final List<IZoomControllerListener> listeners = new ArrayList<IZoomControllerListener>();

    public KeyboardZoomController(Context context) {
        this.context = context;
    }

    public void addListener(IZoomControllerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private IKeyboardZoomProvider current() {
        return WindowLayoutConfig.getCurrentWindowLayoutConfig().getKeyboardZoomProvider(context);
    }

    private IKeyboardZoomProvider docked() {
        return WindowLayoutConfig.DOCK_WINDOW_LAYOUT_CONFIG.getKeyboardZoomProvider(context);
    }

    /** The keyboard's width, which the bar and the keys take. */
    public int getY() {
        return current().getWidth();
    }

    /** The room left of the keyboard. */
    public int getX() {
        return current().getPaddingLeft();
    }

    public int getDockedY() {
        return docked().getWidth();
    }

    public int getDockedX() {
        return docked().getPaddingLeft();
    }

    /** The input layout's width: the screen's. */
    public int getInputLayoutWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The input layout's height: the panel with the room under it. */
    public int getInputLayoutHeight() {
        return getPanelHeight() + getHeightOffset();
    }

    /** The panel's height: the function bar and the keys. */
    public int getPanelHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_height)
                + context.getResources().getDimensionPixelSize(R.dimen.keyboard_height);
    }

    /** The panel's left edge. */
    public int getPanelLeft() {
        return getX();
    }

    /** The room under the panel. */
    public int getHeightOffset() {
        return current().getHeightOffset();
    }

    /** Where the suggestion box's bottom sits: on top of the panel. */
    public int getOmniboxBottom() {
        return getPanelHeight();
    }

    /** Room between the panel and a suggestion box over it; none in this window. */
    public int getOmniboxMargin() {
        return 0;
    }

    /** Where the candidate strip's background starts within the docked keyboard's. */
    public int getCandidateOffsetX() {
        return 0;
    }

    public int getCandidateOffsetY() {
        return 0;
    }

    /** The room kept under the docked keyboard. */
    public int getDockHeightOffset() {
        return docked().getHeightOffset();
    }
}
