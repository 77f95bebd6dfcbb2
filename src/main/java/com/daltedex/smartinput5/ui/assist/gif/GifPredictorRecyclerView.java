/*
 * Wraps a RecyclerView so that every touch passes through a gesture detector before normal
 * handling, and scales up horizontal fling velocity. The detector's listener is built once at
 * construction from this view and a slop ratio, and a load-more callback can be stored through
 * setOnLoadMoreListener.
 */
package com.daltedex.smartinput5.ui.assist.gif;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GifPredictorRecyclerView extends RecyclerView {
    /**
     * Scaled minimum fling velocity from the platform ViewConfiguration, set in init and
     * package-visible so same-package code can read it.
     */
    int minFlingVelocity;
    private GestureDetectorCompat gestureDetector;
    private static final float FLING_SCALE = 1.5F;
    boolean loadingMore = false;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        listener = onLoadMoreListener;
    }

    OnLoadMoreListener listener;

    public GifPredictorRecyclerView(Context context) {
        this(context, (AttributeSet)null);
    }

    public GifPredictorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifPredictorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Reached from every constructor through the three-argument one, so the detector exists before
     * any touch arrives; for example, a 100 px slop on a 1080 px wide screen gives a ratio of
     * about 0.093.
     */
    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        // double-tap slop relative to the screen width
        float slopRatio = (float)configuration.getScaledDoubleTapSlop() * 1.0F / (float)this.getResources().getDisplayMetrics().widthPixels;
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.gestureDetector = new GestureDetectorCompat(this.getContext(), new GifPredictorGestureListener(this, slopRatio));
    }

    public boolean onTouchEvent(MotionEvent event) {
        // When the detector consumes an event, RecyclerView's own scrolling never sees it.
        return this.gestureDetector.onTouchEvent(event)?true:super.onTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The null check covers a detector not yet created; a claimed event here is intercepted
        // from the child views.
        return this.gestureDetector != null && this.gestureDetector.onTouchEvent(event)?true:super.onInterceptTouchEvent(event);
    }

    // horizontal flings are sped up
    public boolean fling(int velocityX, int velocityY) {
        // A velocity of 1000 becomes 1500; the cast truncates toward zero and vertical velocity
        // passes through unchanged.
        return super.fling((int)((float)velocityX * 1.5F), velocityY);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
