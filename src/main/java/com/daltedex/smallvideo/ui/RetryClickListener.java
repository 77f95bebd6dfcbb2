package com.daltedex.smallvideo.ui;

import android.view.View;

import com.daltedex.smallvideo.util.ViewAnimator;

/** A tap on the error page hides it, shows the spinner and asks for the first page again. */
class RetryClickListener implements View.OnClickListener {

    private final FeedsGridView view;

    RetryClickListener(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.networkErrorView.setVisibility(View.GONE);
        if (view.loadingView != null) {
            view.loadingView.setVisibility(View.VISIBLE);
            ViewAnimator.animateLoading(view.loadingView);
        }
        FeedsGridView.callRequestFeeds(view, "2");
    }
}
