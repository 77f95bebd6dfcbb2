package com.daltedex.smartinput5.ui.control;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The docked keyboard spans the screen, with a margin under it. */
public class DockKeyboardZoomProvider implements IKeyboardZoomProvider {
    private final Context context;

    public DockKeyboardZoomProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    @Override
    public int getHeightOffset() {
        return context.getResources().getDimensionPixelSize(R.dimen.keyboard_dock_bottom_margin);
    }
}
