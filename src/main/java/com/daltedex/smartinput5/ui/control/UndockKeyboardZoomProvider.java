package com.daltedex.smartinput5.ui.control;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The undocked keyboard floats: narrower than the screen and centred, with nothing under it. */
public class UndockKeyboardZoomProvider implements IKeyboardZoomProvider {
    private final Context context;

    public UndockKeyboardZoomProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getWidth() {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        return screen * context.getResources().getInteger(R.integer.keyboard_undock_width_percent) / 100;
    }

    @Override
    public int getPaddingLeft() {
        return (context.getResources().getDisplayMetrics().widthPixels - getWidth()) / 2;
    }

    @Override
    public int getHeightOffset() {
        return 0;
    }
}
