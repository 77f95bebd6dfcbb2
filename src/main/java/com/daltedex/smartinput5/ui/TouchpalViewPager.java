package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The keyboard's pager (the smiley pad's pages). */
public class TouchpalViewPager extends ViewPager {
    public TouchpalViewPager(Context context) {
        super(context);
    }

    public TouchpalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
