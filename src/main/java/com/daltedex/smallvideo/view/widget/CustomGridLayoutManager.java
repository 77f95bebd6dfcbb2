/*
 * Staggered grid layout manager that passes the span count and orientation straight through and
 * adds no behavior.
 */
package com.daltedex.smallvideo.view.widget;

import android.support.v7.widget.StaggeredGridLayoutManager;

public class CustomGridLayoutManager extends StaggeredGridLayoutManager {
    public CustomGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
