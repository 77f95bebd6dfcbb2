package com.daltedex.smallvideo.media;

import android.view.View;

/** Hides the one-time mute tip of a list or banner player. */
class HideMuteTipRunnable implements Runnable {

    private final VideoPlayer player;

    HideMuteTipRunnable(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player instanceof ListVideoPlayer) {
            ((ListVideoPlayer) player).muteTipView.setVisibility(View.GONE);
        } else if (player instanceof BannerVideoPlayer) {
            ((BannerVideoPlayer) player).muteTipView.setVisibility(View.GONE);
        }
    }
}
