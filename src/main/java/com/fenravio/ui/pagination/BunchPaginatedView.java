/*
 * A paged view over a single BunchAdapter whose page indicator shows one dot per adapter page,
 * with the dot for the pager's current item selected.
 */
package com.fenravio.ui.pagination;

import android.content.Context;
import android.util.AttributeSet;

public class BunchPaginatedView extends PaginatedView<BunchAdapter<?>> {
    public BunchPaginatedView(Context context) {
        super(context);
    }

    public BunchPaginatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BunchPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateIndicator() {
        // With fewer than two pages, PageIndicator hides the dots itself.
        pageIndicator.setState(viewPager.getCurrentItem(), adapter.getCount());
    }
}
