package com.daltedex.smartinput5.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The keyboard window's background pictures at the keyboard's size. */
public class DrawableHelper {
    private final Context context;

    public DrawableHelper(Context context) {
        this.context = context;
    }

    /** The keyboard's background for a keyboard of this width, placed after the padding. */
    public Drawable getKeyboardBgDrawable(int width, int padding) {
        Drawable background = context.getResources().getDrawable(R.drawable.keyboard_background, null).mutate();
        background.setBounds(padding, 0, padding + width, background.getIntrinsicHeight());
        return background;
    }

    public void setViewBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * The candidate strip's part of the keyboard background: the background inset by the strip's
     * offsets, at the strip's height.
     */
    public Drawable getCandidateBgDrawable(Context context, Drawable background, int width, int padding,
                                           int left, int margin, int height) {
        InsetDrawable drawable = new InsetDrawable(background.getConstantState().newDrawable(), left, margin, 0, 0);
        drawable.setBounds(padding, 0, padding + width, height);
        return drawable;
    }
}
