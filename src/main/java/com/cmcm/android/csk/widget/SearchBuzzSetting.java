package com.cmcm.android.csk.widget;

import android.graphics.Typeface;
import android.support.annotation.StyleRes;

import com.cmcm.android.csk.listener.SearchBuzzListener;

/**
 * How a SearchBuzzView loads and lays out its keywords. Modes: 2 two columns, 3 rows spread
 * evenly, 4 rows from the start. Shapes: 0 square, 1 small corners, 2 oval.
 */
public class SearchBuzzSetting {
    private final String appId;
    private final String channelId;
    private final SearchBuzzListener listener;
    private int mode = 4;
    private int count = 6;
    private TextStyle[] textStyles;
    private Typeface typeface;
    private int[] margins;
    private int[] padding;
    private float textSize;
    private int gravity;
    private int shape;
    private int[] iconBounds;
    private int iconSize;

    public SearchBuzzSetting(String appId, String channelId, SearchBuzzListener listener) {
        this.appId = appId;
        this.channelId = channelId;
        this.listener = listener;
    }

    public SearchBuzzSetting setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** How many keywords to show, 1 to 10. */
    public SearchBuzzSetting setCount(int count) {
        this.count = count;
        return this;
    }

    /** Styles used in turn, one per keyword. */
    public SearchBuzzSetting setTextStyles(TextStyle... textStyles) {
        this.textStyles = textStyles;
        return this;
    }

    public SearchBuzzSetting setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    /** Left, top, right, bottom. */
    public SearchBuzzSetting setMargins(int left, int top, int right, int bottom) {
        this.margins = new int[]{left, top, right, bottom};
        return this;
    }

    /** Left, top, right, bottom. */
    public SearchBuzzSetting setPadding(int left, int top, int right, int bottom) {
        this.padding = new int[]{left, top, right, bottom};
        return this;
    }

    public SearchBuzzSetting setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public SearchBuzzSetting setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SearchBuzzSetting setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /** Size of the sponsored icon: width, height, and the size its bitmap is scaled to. */
    public SearchBuzzSetting setIcon(int width, int height, int size) {
        this.iconBounds = new int[]{width, height};
        this.iconSize = size;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public SearchBuzzListener getListener() {
        return listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getCount() {
        return count;
    }

    public TextStyle[] getTextStyles() {
        return textStyles;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int[] getMargins() {
        return margins;
    }

    public int[] getPadding() {
        return padding;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getGravity() {
        return gravity;
    }

    public int getShape() {
        return shape;
    }

    public int[] getIconBounds() {
        return iconBounds;
    }

    public int getIconSize() {
        return iconSize;
    }

    /**
     * A keyword's look: a style resource, or a bubble's colours.
     */
    public static class TextStyle {
        public final boolean useStyleRes;
        public final int styleRes;
        public final int backgroundColor;
        public final int pressedColor;
        public final int textColor;

        public TextStyle(@StyleRes int styleRes) {
            this(true, styleRes, 0, 0, 0);
        }

        public TextStyle(int backgroundColor, int pressedColor, int textColor) {
            this(false, 0, backgroundColor, pressedColor, textColor);
        }

        private TextStyle(boolean useStyleRes, int styleRes, int backgroundColor, int pressedColor, int textColor) {
            this.useStyleRes = useStyleRes;
            this.styleRes = styleRes;
            this.backgroundColor = backgroundColor;
            this.pressedColor = pressedColor;
            this.textColor = textColor;
        }
    }
}
