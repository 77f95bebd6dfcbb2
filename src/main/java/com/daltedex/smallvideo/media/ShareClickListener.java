package com.daltedex.smallvideo.media;

import android.view.View;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.util.FeedsShareUtil;

/** The share button of a full-screen list player shares the video's link. */
class ShareClickListener implements View.OnClickListener {

    private final ListVideoPlayer player;

    ShareClickListener(ListVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        String tu = player.videoItem != null ? String.valueOf(player.videoItem.getTu()) : "";
        FeedsShareUtil.shareContent(TimeFormatter.scanForActivity(player.getContext()), player.shareUrl,
                player.videoId, tu, !App.getInstance().isGuest());
    }
}
