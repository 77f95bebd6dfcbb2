package com.daltedex.scorpio.ui.home.bannerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A gallery-style pager: its side padding shows the neighbouring pages, and once started it moves
 * to the next page every duration milliseconds while it is attached to a window.
 */
public class GallerViewPager extends ViewPager {
    private int duration = 4000;
    private boolean autoScroll;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, duration);
        }
    };

    public GallerViewPager(Context context) {
        super(context);
    }

    public GallerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPagerMargin(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        setClipToPadding(false);
    }

    /**
     * Sets how long one page switch takes; a null interpolator keeps the scroller's default.
     */
    public void setSliderTransformDuration(final int transformDuration, Interpolator interpolator) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, transformDuration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void startAutoScroll() {
        autoScroll = true;
        resetAutoScroll();
    }

    /**
     * Starts the wait for the next page over, if auto-scroll is on.
     */
    public void resetAutoScroll() {
        removeCallbacks(nextPage);
        if (autoScroll && isAttachedToWindow()) {
            postDelayed(nextPage, duration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
