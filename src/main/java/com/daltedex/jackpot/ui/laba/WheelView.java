package com.daltedex.jackpot.ui.laba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot-machine wheel: shows the current item between its neighbours and rolls through the
 * adapter's items. scroll(n, time) rolls n items in time ms; as on a wheel turned downwards, the
 * current item moves back by n (n = -2 from item 0 ends on item 2). A roll that ends by itself
 * tells the scrolling listeners; stopScrolling halts it where it is without telling them.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final View[] mItemViews = new View[VISIBLE_ITEMS];
    private ValueAnimator mAnimator;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            mItemViews[i] = null;
        }
        bindItems(0);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        mCurrentItem = normalize(mCurrentItem);
        bindItems(0);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        mCurrentItem = normalize(index);
        bindItems(0);
    }

    public void scroll(final int itemsToScroll, int time) {
        stopScrolling();
        final int start = mCurrentItem;
        final ValueAnimator animator = ValueAnimator.ofFloat(0, itemsToScroll);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int steps = (int) value;
                mCurrentItem = normalize(start - steps);
                bindItems(value - steps);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled || mAnimator != animator) {
                    return;
                }
                mAnimator = null;
                mCurrentItem = normalize(start - itemsToScroll);
                bindItems(0);
                for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        mAnimator = animator;
        for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        animator.start();
    }

    public void stopScrolling() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
            bindItems(0);
        }
    }

    private int normalize(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (mCyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Shows the current item in the middle row, its neighbours above and below, all moved down by
     * offset (a fraction of a row) while rolling.
     */
    private void bindItems(float offset) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int rowHeight = getHeight() / VISIBLE_ITEMS;
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            int index = mCurrentItem + i - VISIBLE_ITEMS / 2;
            int count = mAdapter.getItemsCount();
            boolean exists = mCyclic || (index >= 0 && index < count);
            View view = mAdapter.getItem(((index % count) + count) % count, mItemViews[i], this);
            if (view != mItemViews[i]) {
                if (mItemViews[i] != null) {
                    removeView(mItemViews[i]);
                }
                addView(view, i, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
                mItemViews[i] = view;
            }
            view.setVisibility(exists ? VISIBLE : INVISIBLE);
            view.setTranslationY(offset * rowHeight);
        }
    }
}
