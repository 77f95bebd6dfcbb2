package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The smiley pad: a row of tabs over the pages of emoji. */
public class SoftSmileyPadView extends FrameLayout {
    private boolean decorMode;

    public SoftSmileyPadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.soft_smiley_pad, this, true);
    }

    /** Whether the pad is shown in the bar's decor (tabs only) rather than over the keys. */
    public void a(boolean decorMode) {
        this.decorMode = decorMode;
    }

    public boolean isDecorMode() {
        return decorMode;
    }
}
