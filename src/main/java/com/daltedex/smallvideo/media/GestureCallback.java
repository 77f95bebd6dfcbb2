package com.daltedex.smallvideo.media;

import android.view.MotionEvent;

/** The drags on the immersive player, sorted by ImmersionGestureListener. */
public interface GestureCallback {

    void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onSeekGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onGestureEnd(MotionEvent e);

    void onSeekEnd(MotionEvent event);

    void onShowPress(MotionEvent e);

    void onDown(MotionEvent e);
}
