package com.daltedex.smartinput5.ui;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A skin colour for a place in the keyboard, applied to texts and icons shown there. */
public class RendingColor {
    private final int color;

    public RendingColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** Gives the view this colour: a text its text colour, an image its tint. */
    public void apply(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
