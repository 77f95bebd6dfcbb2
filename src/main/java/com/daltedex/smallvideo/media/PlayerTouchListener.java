package com.daltedex.smallvideo.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on the immersive player's surface to its gesture detector. Lifting the finger
 * ends the gesture: a seek is carried out and the brightness and volume bars hide.
 */
class PlayerTouchListener implements View.OnTouchListener {

    private final ImmersionListVideoPlayer player;

    PlayerTouchListener(ImmersionListVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        player.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean seeking = player.gestureListener.endGesture();
            player.progressLocked = false;
            if (seeking) {
                player.onSeekEnd(event);
            }
            if (player.gestureInProgress || seeking) {
                player.onGestureEnd(event);
            }
            player.brightnessOverlay.setVisibility(View.INVISIBLE);
            player.volumeOverlay.setVisibility(View.INVISIBLE);
        }
        return true;
    }
}
