/*
 * Holds the common state of every feed entry: selection and visibility flags, plus a percentage of
 * a view's height that is on screen, measured through the view's local visible rectangle.
 * Subclasses supply the data getters and render, which binds the item to a RecyclerView holder.
 * The base view type is 1.
 */
package com.daltedex.smallvideo.item.feeds;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.smallvideo.util.visibility.VisibilityTrackable;

public abstract class FeedsBaseItem implements IFeedsItem, VisibilityTrackable {
    private String TAG = getClass().getSimpleName();
    private boolean mIsSelected;
    private boolean mIsVisible;
    /**
     * One rect is reused by each getVisibilityPercents call, so each measurement overwrites the
     * last one, and toString shows the most recent result.
     */
    private final Rect mCurrentViewRect = new Rect();

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean val) {
        mIsSelected = val;
    }

    @Override
    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public void setVisible(boolean val) {
        mIsVisible = val;
    }

    public abstract void render(Context context, RecyclerView.ViewHolder holder, int position, Object... args);

    // Percentage of the view's height currently visible on screen
    @Override
    public int getVisibilityPercents(View view) {
        int percents;
        // A null view or a zero-height view counts as 0%; the height check also keeps the
        // divisions below from dividing by zero.
        if (view == null) {
            percents = 0;

        } else if (view.getHeight() == 0) {
            percents = 0;

        } else if (view.getLocalVisibleRect(mCurrentViewRect)) {
            // Part of the view is on screen, so start from 100% and trim only if one edge of the
            // visible rect is clipped.
            percents = 100;
            int height = view.getHeight();
            // Only one edge is applied: when the top is clipped, the bottom is not checked.
            if (viewIsPartiallyHiddenTop()) {
                // Example: with height 200 and visible top 50, (200 - 50) * 100 / 200 = 75;
                // integer division truncates, so top 1 on height 3 gives 66.
                percents = ((height - mCurrentViewRect.top) * 100) / height;
            } else if (viewIsPartiallyHiddenBottom(height)) {
                // Example: with height 200 and visible bottom 120, 120 * 100 / 200 = 60.
                percents = (mCurrentViewRect.bottom * 100) / height;
            }

        } else {
            // getLocalVisibleRect returned false, meaning no part of the view is on screen.
            percents = 0;
        }

        return percents;
    }

    private boolean viewIsPartiallyHiddenBottom(int height) {
        // A bottom strictly between 0 and the height means the lower part of the view is cut off.
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        // A positive local top means the upper rows of the view are clipped.
        return mCurrentViewRect.top > 0;
    }

    @Override
    public int getItemViewType() {
        // Default view type; AdNativeItem overrides it with 101.
        return 1;
    }

    @Override
    public String toString() {
        return "FeedsBaseItem{" +
                "mIsSelected=" + mIsSelected +
                ", mIsVisible=" + mIsVisible +
                ", mCurrentViewRect=" + mCurrentViewRect +
                '}';
    }
}
