package com.daltedex.smallvideo.ui;

import android.support.v7.widget.RecyclerView;

/** When the banner comes to rest, the card in the middle plays. */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final BannerView view;

    ScrollListener(BannerView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.autoPlayVideo();
        }
    }
}
