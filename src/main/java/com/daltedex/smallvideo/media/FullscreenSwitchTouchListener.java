package com.daltedex.smallvideo.media;

import android.view.MotionEvent;
import android.view.View;

/** The zoom button of a list or banner player: a tap enters full screen, or leaves it. */
class FullscreenSwitchTouchListener implements View.OnTouchListener {

    private final VideoPlayer player;

    FullscreenSwitchTouchListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (player.currentScreen == 1) {
                player.backPress();
            } else if (player instanceof ListVideoPlayer) {
                ((ListVideoPlayer) player).enterFullScreen();
            } else if (player instanceof BannerVideoPlayer) {
                ((BannerVideoPlayer) player).enterFullScreen();
            }
        }
        return true;
    }
}
