package com.daltedex.smallvideo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/** Notes when the user last touched the list; the touches themselves go on to the items. */
class FeedsItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private final FeedsListView view;

    FeedsItemTouchListener(FeedsListView view, RecyclerView recyclerView) {
        this.view = view;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            view.lastTouchTime = System.currentTimeMillis();
        }
        return false;
    }
}
