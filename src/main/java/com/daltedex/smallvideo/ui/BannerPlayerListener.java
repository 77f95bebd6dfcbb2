package com.daltedex.smallvideo.ui;

import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.util.Logger;

/**
 * The banner's players report here: the video that starts becomes the playing position, and a
 * video that ends moves the banner on to the next card, which then plays.
 */
class BannerPlayerListener implements ListVideoPlayer.PlayerListener {

    private static final String TAG = "BannerPlayerListener";

    private final BannerView view;

    BannerPlayerListener(BannerView view) {
        this.view = view;
    }

    @Override
    public void onPlayStart(int position, int duration) {
        view.playingPosition = position;
    }

    @Override
    public void onComplete(int index, int currentScreen, int duration) {
        view.recyclerView.smoothScrollToPosition(index + 1);
    }

    @Override
    public void onError(int what, int extra) {
        Logger.error(TAG, "onError what = [%s], extra = [%s]", what, extra);
    }

    @Override
    public void onFullScreenExit(int position, int currentScreen, boolean isNearFinished) {
    }

    @Override
    public void onVideoLoaded(int position, int currentScreen, int duration) {
    }

    @Override
    public void onPrepare(int position, int currentScreen, int duration) {
    }

    @Override
    public void onSeekProgress(int progress, int duration) {
    }

    @Override
    public void onResume(int index, int currentScreen, int duration) {
    }

    @Override
    public void onPause(int index, int currentScreen, int duration) {
    }

    @Override
    public void onReplay(int index, int currentScreen, int duration) {
    }

    @Override
    public void onPlayError(int index, int currentScreen, int duration) {
    }
}
