package com.daltedex.smartinput5.ui;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The strip above the keys: its height and the room the ads item leaves at its ends. */
public class CandidateViewWidget {
    private final Context context;

    /** A bar shown on top of the candidate strip. */
    public interface ITopView {
        /** Lays the bar out again. */
        void refreshLayout();

        /** The keyboard shows again: popups of the bar close. */
        void onKeyboardShown();

        /** The keyboard hides. */
        void onKeyboardHidden();
    }

    public CandidateViewWidget(Context context) {
        this.context = context;
    }

    /** The strip's height. */
    public int getHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_height);
    }

    /** Room kept free at the end of the ads item. */
    public int getAdsEndPadding() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_ads_padding);
    }

    /** Room kept free at the start of the ads item. */
    public int getAdsStartPadding() {
        return context.getResources().getDimensionPixelSize(R.dimen.function_bar_ads_padding);
    }
}
