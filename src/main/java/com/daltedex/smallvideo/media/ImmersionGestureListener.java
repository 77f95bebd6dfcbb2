package com.daltedex.smallvideo.media;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sorts a drag by its start: mostly sideways seeks, up or down on the left half changes the
 * brightness and on the right half the volume. The kind holds until the finger is lifted.
 */
public class ImmersionGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int NONE = 0;
    private static final int BRIGHTNESS = 1;
    private static final int VOLUME = 2;
    private static final int SEEK = 3;

    private final GestureCallback callback;
    private View player;
    private int gesture = NONE;

    public ImmersionGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    public void bindPlayer(View player) {
        this.player = player;
    }

    /** Whether the current drag seeks; cleared for the next drag. */
    boolean endGesture() {
        boolean seeking = gesture == SEEK;
        gesture = NONE;
        return seeking;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gesture = NONE;
        callback.onDown(e);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        callback.onShowPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        if (gesture == NONE) {
            if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                gesture = SEEK;
            } else if (player != null && e1.getX() < player.getWidth() / 2f) {
                gesture = BRIGHTNESS;
            } else {
                gesture = VOLUME;
            }
        }
        if (gesture == SEEK) {
            callback.onSeekGesture(e1, e2, distanceX, distanceY);
        } else if (gesture == BRIGHTNESS) {
            callback.onBrightnessGesture(e1, e2, distanceX, distanceY);
        } else {
            callback.onVolumeGesture(e1, e2, distanceX, distanceY);
        }
        return true;
    }
}
