package com.daltedex.smartinput5.ui;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The strip above the keys: its height and the room the ads item leaves at its ends. */
public class CandidateViewWidget {
    private final Context context;

    /** A bar shown on top of the candidate strip. */
    public interface ITopView {
        /** Lays the bar out again. */
        void l();

        /** The keyboard shows again: popups of the bar close. */
        void m();

        /** The keyboard hides. */
        void f();
    }

    public CandidateViewWidget(Context context) {
        this.context = context;
    }

    /** The height of the strip. */
    public int f() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_height);
    }

    /** The strip's height. */
    public int getHeight() {
        return f();
    }

    /** Room kept free at the end of the ads item. */
    public int s() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_ads_padding);
    }

    /** Room kept free at the start of the ads item. */
    public int t() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_ads_padding);
    }
}
