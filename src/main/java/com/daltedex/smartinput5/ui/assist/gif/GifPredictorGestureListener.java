package com.daltedex.smartinput5.ui.assist.gif;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Pulls past the strip's end ask for more: a leftward fling faster than the minimum, or a leftward
 * drag longer than slopRatio of the screen width, once the list can scroll no further right. The
 * gesture is consumed then; everything else is left to the list's own scrolling.
 */
class GifPredictorGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final GifPredictorRecyclerView recyclerView;
    private final float slopRatio;

    GifPredictorGestureListener(GifPredictorRecyclerView recyclerView, float slopRatio) {
        this.recyclerView = recyclerView;
        this.slopRatio = slopRatio;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return -velocityX > recyclerView.minFlingVelocity && loadMore();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float pulled = (e1.getX() - e2.getX()) / recyclerView.getResources().getDisplayMetrics().widthPixels;
        return pulled > slopRatio && loadMore();
    }

    private boolean loadMore() {
        if (recyclerView.canScrollHorizontally(1) || recyclerView.loadingMore || recyclerView.listener == null) {
            return false;
        }
        recyclerView.loadingMore = true;
        recyclerView.listener.onLoadMore();
        return true;
    }
}
