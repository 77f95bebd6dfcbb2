package com.daltedex.smallvideo.view;

import android.view.View;

/** Hides the small-video player's loading view. */
class HideLoadingTask implements Runnable {

    private final SmallVideoPlayer player;

    HideLoadingTask(SmallVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.loadingView.clearAnimation();
        player.loadingView.setVisibility(View.GONE);
    }
}
