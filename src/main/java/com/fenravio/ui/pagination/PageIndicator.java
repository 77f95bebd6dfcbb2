/*
 * Draws a centered horizontal row of dots, one per page, and marks the dot at the given position
 * as selected. Owners call setState whenever the position or page count changes; the number of
 * children is grown or trimmed to match count on each call.
 */
package com.fenravio.ui.pagination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fenravio.ui.R;

public final class PageIndicator extends LinearLayout {

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // preview
        if (isInEditMode()) setState(1, 4);
    }

    public void setState(int position, int count) {
        // Once GONE, for example after PaginatedView.hideIndicator, later setState calls leave it
        // untouched and never show it again.
        if (getVisibility() == View.GONE) return;

        // Zero or one page hides the dots but keeps their space, INVISIBLE rather than GONE.
        setVisibility(count < 2 ? View.INVISIBLE : View.VISIBLE);

        // remove views if necessary
        for (int i = getChildCount(); i > count; i--) {
            // Trims from the front, e.g. five dots and count 3 removes two.
            removeViewAt(0);
        }

        // add views if necessary
        for (int i = getChildCount(); i < count; i++) {
            // Each inflate appends one dot layout to this view.
            inflate(getContext(), R.layout.fenravio_page_indicator, this);
        }

        // update selection
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0..count-1 leaves every dot unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
