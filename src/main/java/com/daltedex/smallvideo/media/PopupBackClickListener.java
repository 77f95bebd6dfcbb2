package com.daltedex.smallvideo.media;

import android.view.View;

/** The popup player's close button: the service closes its window. */
class PopupBackClickListener implements View.OnClickListener {

    private final PopupVideoPlayer player;

    PopupBackClickListener(PopupVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.stopPopupService();
    }
}
