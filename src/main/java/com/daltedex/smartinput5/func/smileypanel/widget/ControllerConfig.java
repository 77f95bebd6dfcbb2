package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.content.res.Resources;

import abc.apple.emoji.theme.gif.keyboard.R;

/**
 * The size the smiley pad is shown in: its width and height, and the factors that scale the
 * pad's sizes (given for a full-width pad of the default height) to it.
 */
public class ControllerConfig {
    private static final int DEFAULT_SPAN = 8;

    private final int height;
    private final int offset;
    private final float widthScale;
    private final float heightScale;
    private final int toolbarHeight;

    public ControllerConfig(Context context, int width, int height, int offset) {
        Resources resources = context.getResources();
        this.height = height;
        this.offset = offset;
        widthScale = width / (float) resources.getDisplayMetrics().widthPixels;
        heightScale = height / (float) resources.getDimensionPixelSize(R.dimen.softsmileypad_default_height);
        toolbarHeight = scaleHeight(resources.getDimensionPixelSize(R.dimen.fast_candidate_height));
    }

    public int getHeight() {
        return height;
    }

    /** How far the pad sits below the top of the keyboard window. */
    public int getOffset() {
        return offset;
    }

    /** The emoji grid's columns at this width. */
    public int getSpan() {
        return Math.max(1, Math.round(DEFAULT_SPAN * widthScale));
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    public int scaleHeight(int size) {
        return Math.round(size * heightScale);
    }

    public int scaleWidth(int size) {
        return Math.round(size * widthScale);
    }

    /** Sizes of square things follow the smaller factor, so they fit both ways. */
    public int scaleSize(int size) {
        return Math.round(size * Math.min(widthScale, heightScale));
    }
}
