package com.daltedex.smallvideo.media;

import android.view.View;

/** The back arrow a player shows in full screen: it leaves full screen. */
class FullscreenBackClickListener implements View.OnClickListener {

    private final VideoPlayer player;

    FullscreenBackClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.backPress();
    }
}
