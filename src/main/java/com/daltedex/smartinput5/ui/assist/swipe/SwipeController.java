package com.daltedex.smartinput5.ui.assist.swipe;

import android.view.MotionEvent;

/**
 * Turns a vertical drag over the AI panel into a swipe: up or down once it passes the threshold,
 * told to the listener when the finger lifts.
 */
public class SwipeController {
    /** Told each finished swipe. */
    public interface SwipeListener {
        void onSwipe(SwipeEvent event);
    }

    private final int threshold;
    private SwipeListener listener;
    private float downY;
    private boolean tracking;

    public SwipeController(int threshold) {
        this.threshold = threshold;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                tracking = true;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking && listener != null) {
                    float dy = event.getRawY() - downY;
                    if (dy <= -threshold) {
                        listener.onSwipe(SwipeEvent.SWIPED_UP);
                    } else if (dy >= threshold) {
                        listener.onSwipe(SwipeEvent.SWIPED_DOWN);
                    }
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
    }
}
