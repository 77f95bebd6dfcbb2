package com.daltedex.smallvideo.media;

import android.view.View;

/** Hides a player's controls a while after they were shown, unless it is no longer playing. */
class HideControlsRunnable implements Runnable {

    private final VideoPlayer player;

    HideControlsRunnable(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.currentState != 2) {
            return;
        }
        if (player instanceof ListVideoPlayer) {
            ListVideoPlayer list = (ListVideoPlayer) player;
            list.setControlsVisible(false, false, false, false, false);
            list.playStateIcon.setVisibility(View.INVISIBLE);
        } else if (player instanceof BannerVideoPlayer) {
            BannerVideoPlayer banner = (BannerVideoPlayer) player;
            banner.setControlsVisible(false, false, false, false, false);
            banner.playStateIcon.setVisibility(View.INVISIBLE);
        } else if (player instanceof PopupVideoPlayer) {
            PopupVideoPlayer popup = (PopupVideoPlayer) player;
            popup.setBottomBarVisible(false, false, false, false, false);
            popup.playStateIcon.setVisibility(View.INVISIBLE);
        }
    }
}
