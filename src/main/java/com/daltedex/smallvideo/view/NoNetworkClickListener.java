package com.daltedex.smallvideo.view;

import android.view.View;

/** A tap on the small-video player's network error starts the video again. */
class NoNetworkClickListener implements View.OnClickListener {

    private final SmallVideoPlayer player;

    NoNetworkClickListener(SmallVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.noNetworkView.setVisibility(View.INVISIBLE);
        player.onPlayStateClick();
    }
}
