package com.daltedex.smallvideo.ui;

import android.view.View;

import com.daltedex.smallvideo.util.ViewAnimator;

/** A tap on the banner's error placeholder shows the spinner and loads the banner again. */
class LoadingClickListener implements View.OnClickListener {

    private final BannerView view;

    LoadingClickListener(BannerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.networkErrorView.getVisibility() != View.VISIBLE) {
            return;
        }
        view.networkErrorView.setVisibility(View.GONE);
        view.listLoadingView.setVisibility(View.VISIBLE);
        ViewAnimator.startAnimation(view.listLoadingView);
        view.refresh();
    }
}
