package com.daltedex.smallvideo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Keeps a sideways swipe on the banner: once the finger has moved more sideways than up or down,
 * the lists around the banner may not take the gesture over.
 */
class TouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private final BannerView view;

    TouchListener(BannerView view) {
        this.view = view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            view.touchDownX = e.getX();
            view.touchDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - view.touchDownX) > Math.abs(e.getY() - view.touchDownY)) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
