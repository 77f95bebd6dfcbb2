package com.fenravio.ui.pagination;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.common.base.Predicate;
import com.fenravio.ui.R;
import com.fenravio.ui.util.ValueCallback;

/**
 * Pages through the bunches of a BunchListAdapter and keeps an optional horizontal tab bar in step
 * with the current page.
 */
public class BunchListPaginatedView<T, B extends Bunch<T> & ChannelHelper> extends PaginatedView<BunchListAdapter<T, B>> {
    private final View.OnClickListener bunchClickListener = new BunchClickListener(this);
    ValueCallback<B> bunchSelectedListener;
    private HorizontalScrollView tabBar;
    private LinearLayout tabContainer;

    public BunchListPaginatedView(Context context) {
        this(context, null);
    }

    public BunchListPaginatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BunchListPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager.addOnPageChangeListener(new BunchPageChangeListener(this));
    }

    public void setOnBunchSelected(ValueCallback<B> listener) {
        this.bunchSelectedListener = listener;
    }

    public void setTabBar(HorizontalScrollView tabBar) {
        this.tabBar = tabBar;
        // The scroll view's first child must be a LinearLayout; tabs are added to that child, not
        // to the scroll view.
        this.tabContainer = (LinearLayout) tabBar.getChildAt(0);
        updateTabs();
    }

    @Override
    public void setAdapter(BunchListAdapter<T, B> adapter) {
        super.setAdapter(adapter);
        updateTabs();
    }

    public void updateTabs() {
        // setTabBar and setAdapter can come in either order and both call this, so tabs are built
        // only once both the adapter and the container exist.
        if (adapter == null || tabContainer == null) return;
        // Rebuilds from scratch, so repeated calls never leave duplicate tabs.
        this.tabContainer.removeAllViews();
        for (B bunch : adapter.getBunches()) {
            @SuppressWarnings("SuspiciousMethodCalls")
            View view = ((ChannelHelper) bunch).createTab(this.tabContainer);
            // updateIndicator finds the selected tab by comparing this tag with the current bunch
            // using equals.
            view.setTag(R.id.tagForBunch, bunch);
            view.setOnClickListener(this.bunchClickListener);
            this.tabContainer.addView(view);
        }
        // make sure the selected bar is visible
        if (!adapter.isEmpty()) updateIndicator();
    }

    /**
     * Selects the first bunch matching the given selector. If the adapter is still in
     * state 1, the selection is deferred until its data changes.
     *
     * @param selector filter criteria for which bunch to select
     * @param smooth   smoothly scroll
     */
    public boolean selectBunch(Predicate<B> selector, final boolean smooth) {
        // Returns true even though nothing is selected yet; the observer applies the selection
        // once the data changes.
        if (adapter.getState() == 1) {
            adapter.registerDataSetObserver(new PendingSelectionObserver(this, selector, smooth));
            return true;
        } else {
            int position = adapter.indexOf(selector);
            // When no bunch matches, returns false and leaves the current page unchanged.
            if (position == -1) return false;
            viewPager.setCurrentItem(position, smooth);
            return true;
        }
    }

    public B getSelectedBunch() {
        return adapter.getBunch(viewPager.getCurrentItem());
    }

    /**
     * This method needs to be called when a data change has happened also if the current item
     * in the view pager has not changed. This makes sure the selected tab and the page
     * indicator are properly updated.
     */
    @Override
    protected void updateIndicator() {
        // Called from updateTabs only after tabContainer is set and the adapter is not empty.
        int position = viewPager.getCurrentItem();
        B bunch = adapter.getBunch(position);

        // update tab selector
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            boolean selected = bunch.equals(tab.getTag(R.id.tagForBunch));
            tab.setSelected(selected);
            // Only the tab whose bunch equals the current one is selected and scrolled into view.
            if (selected) scrollToView(tab);
        }

        // update page indicator
        Pair<Integer, Integer> state = adapter.getIndicatorState(position);
        pageIndicator.setState(state.first, state.second);
    }

    private void scrollToView(View tab) {
        final int buttonLeft = tab.getLeft();
        // Scrolls by the smallest amount that fully shows the tab. Example: scrollX 100, bar width
        // 300, tab from 350 to 420; 420 > 400, so it scrolls right by 20.
        final int buttonRight = buttonLeft + tab.getWidth();

        // Check if scrolling is necessary
        if (buttonLeft < tabBar.getScrollX()) {
            tabBar.smoothScrollBy(buttonLeft - tabBar.getScrollX(), 0);
        } else if (buttonRight > tabBar.getScrollX() + tabBar.getWidth()) {
            tabBar.smoothScrollBy(buttonRight - tabBar.getScrollX() - tabBar.getWidth(), 0);
        }
    }

}
