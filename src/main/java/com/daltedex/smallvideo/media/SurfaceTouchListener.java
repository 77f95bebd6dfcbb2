package com.daltedex.smallvideo.media;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the banner player's surface go to the player's seek handling. */
class SurfaceTouchListener implements View.OnTouchListener {

    private final BannerVideoPlayer player;

    SurfaceTouchListener(BannerVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return player.onTouch(v, event);
    }
}
