package com.daltedex.tark.sp;

import android.support.v4.view.ViewPager;

/** Paging to the left page unlocks: the lock page finishes. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final SPActivity activity;

    public PageChangeListener(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.exitReason = "SLIDE";
            activity.finish();
        }
    }
}
