package com.garsalix.sdk.mobileads.player;

import android.view.View;

/** The controls drawn over a video ad; implemented by a View. */
public interface IMediaController {

    void setOnClickListener(View.OnClickListener listener);

    void setMediaControllerListener(MediaControllerListener listener);

    boolean isHidden();

    void hidden(boolean hidden);

    void updateProgress(int progress, int max);

    void updateFullscreenState(boolean isFullscreen);

    void updateVolumeButtonState(boolean isVolumeEnable);

    void setControllButtonDisabled(boolean disabled);

    void setControlViewSize(boolean isFullscreen);

    interface MediaControllerListener {
        void onPlayStateChange(boolean play);

        /** The controls were shown. */
        void onSvipSlotShow();

        void onFullscreenStateChange(boolean isFullscreen);

        void onVolumeButtonLongClick();

        /** Milliseconds since the controls were first shown. */
        void onTimelineChanged(int currentTime);

        void onVolumeChange(boolean isVolumeEnable);
    }
}
