package com.daltedex.smallvideo.ui;

import com.daltedex.smallvideo.view.widget.TRecyclerView;

/** Pull-to-refresh reloads the grid ("1" replaces the items); the end of the grid appends ("2"). */
class LoadingListener implements TRecyclerView.OnLoadingListener {

    private final FeedsGridView view;

    LoadingListener(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        FeedsGridView.callRequestFeeds(view, "2");
    }

    @Override
    public void onRefresh() {
        FeedsGridView.callRequestFeeds(view, "1");
    }
}
