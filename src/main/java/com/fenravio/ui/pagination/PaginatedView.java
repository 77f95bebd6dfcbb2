/*
 * Base for a vertical layout that inflates a pager and a page indicator from one shared layout;
 * subclasses decide how the indicator reflects the current page by implementing updateIndicator.
 * After an adapter is set and after every layout change, a single shared runnable is posted to
 * this view's queue. updateVisibleContent walks the current page and its two neighbours and pushes
 * fresh items into their grid adapters.
 */
package com.fenravio.ui.pagination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fenravio.library.FenravioLog;
import com.fenravio.ui.R;
import com.fenravio.ui.util.UpdatableAdapter;

public abstract class PaginatedView<Adapter extends PageAdapter> extends LinearLayout implements View.OnLayoutChangeListener {

    protected final PageIndicator pageIndicator;
    protected final LaxViewPager viewPager;
    protected Adapter adapter;
    /**
     * One instance is reused for every post.
     */
    private final Runnable updateRunnable = new UpdateIndicatorRunnable(this);

    protected PaginatedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        // Must run before the findViewById calls below, which need this layout to supply
        // page_indicator and view_pager.
        inflate(getContext(), R.layout.bunch_paginated_view, this);
        addOnLayoutChangeListener(this);
        this.pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        this.viewPager = (LaxViewPager) findViewById(R.id.view_pager);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    protected PaginatedView(Context context) {
        this(context, null);
    }

    protected PaginatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overrides must call through, since this stores the adapter field that updateIndicator and
     * updateVisibleContent read.
     */
    @android.support.annotation.CallSuper
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        this.viewPager.setAdapter(adapter);
        // Posted rather than run at once, so it runs on a later UI-thread turn after the pager has
        // taken the new adapter.
        post(updateRunnable);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int old_left, int old_top, int old_right, int old_bottom) {
        // Any change in this view's bounds queues the same runnable again; the listener was
        // registered on this view in the constructor.
        post(updateRunnable);
    }

    public void hideIndicator() {
        // A GONE indicator also ignores later PageIndicator.setState calls.
        this.pageIndicator.setVisibility(GONE);
    }

    /**
     * Give content a chance to update if needed.
     */
    @SuppressWarnings("ConstantConditions")
    public void updateVisibleContent() {
        try {
            int current = viewPager.getCurrentItem();
            // Visits current-1, current and current+1, e.g. current 0 checks -1, 0 and 1;
            // positions with no item info are skipped.
            for (int index = current - 1; index <= current + 1; index++) {
                LaxViewPager.ItemInfo ii = viewPager.infoForPosition(index);
                if (ii == null) continue;
                if (!(ii.object instanceof BunchListAdapter.PageHolder)) continue;
                BunchListAdapter.PageHolder page = (BunchListAdapter.PageHolder) ii.object;
                // Only pages whose GridView holds an UpdatableAdapter are refreshed; the cast
                // assumes page.view is a GridView.
                if (!(((GridView) page.view).getAdapter() instanceof UpdatableAdapter)) continue;
                //get content adapter and update it
                UpdatableAdapter contentAdapter = (UpdatableAdapter) ((GridView) page.view).getAdapter();
                contentAdapter.update(page.getItems());
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast, is logged and stops the loop for the remaining
            // pages.
            FenravioLog.error("updateVisibleContent", e);
        }
    }

    /**
     * The implementations shown read adapter and viewPager, so an adapter must be set before this
     * runs.
     */
    protected abstract void updateIndicator();

}
