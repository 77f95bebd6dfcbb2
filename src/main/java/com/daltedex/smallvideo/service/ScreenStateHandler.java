package com.daltedex.smallvideo.service;

/** The popup pauses while the screen is off and plays on once the user is back. */
class ScreenStateHandler implements PopupVideoService.ScreenStateListener {

    private final PopupVideoService service;

    ScreenStateHandler(PopupVideoService service) {
        this.service = service;
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        if (service.mPlayer != null) {
            service.mPlayer.pausePlay();
        }
    }

    @Override
    public void onUserPresent() {
        if (service.mPlayer != null) {
            service.mPlayer.resumePlay();
        }
    }
}
