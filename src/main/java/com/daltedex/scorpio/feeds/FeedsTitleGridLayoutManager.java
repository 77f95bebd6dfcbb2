package com.daltedex.scorpio.feeds;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose vertical scrolling can be turned off, so it stays fixed inside the app bar.
 */
public class FeedsTitleGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public FeedsTitleGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
