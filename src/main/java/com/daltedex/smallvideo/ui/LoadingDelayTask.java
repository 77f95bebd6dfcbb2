package com.daltedex.smallvideo.ui;

import android.view.View;

import com.daltedex.smallvideo.util.ViewAnimator;

/** When the first page is still on its way, the loading spinner is shown. */
class LoadingDelayTask implements Runnable {

    private final FeedsGridView view;

    LoadingDelayTask(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.dataReady && view.loadingView != null) {
            view.loadingView.setVisibility(View.VISIBLE);
            ViewAnimator.animateLoading(view.loadingView);
        }
    }
}
