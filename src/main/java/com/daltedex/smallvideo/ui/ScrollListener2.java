package com.daltedex.smallvideo.ui;

import android.support.v7.widget.RecyclerView;

import com.daltedex.smallvideo.view.widget.CustomGridLayoutManager;

/** When the grid comes to rest, the cells on screen are reported as seen. */
class ScrollListener2 extends RecyclerView.OnScrollListener {

    private final FeedsGridView view;

    ScrollListener2(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && view.isVisible()) {
            FeedsGridView.callReportVisibleRange(view, (CustomGridLayoutManager) recyclerView.getLayoutManager());
        }
    }
}
