package com.daltedex.tark.sp;

import android.view.MotionEvent;
import android.view.View;

/** Hands the pager's touches to the main page while it is showing; the pager still pages. */
public class ActivityTouchListener implements View.OnTouchListener {
    private final SPActivity activity;
    private final View.OnTouchListener mainPageListener;

    public ActivityTouchListener(SPActivity activity, View.OnTouchListener mainPageListener) {
        this.activity = activity;
        this.mainPageListener = mainPageListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.viewPager.getCurrentItem() == 1) {
            mainPageListener.onTouch(view, event);
        }
        return false;
    }
}
