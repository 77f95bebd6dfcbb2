package com.daltedex.smallvideo.ui;

import com.daltedex.smallvideo.view.widget.CustomGridLayoutManager;

/** The grid's staggered layout: spanCount columns in the given orientation. */
class SpanGridLayoutManager extends CustomGridLayoutManager {

    SpanGridLayoutManager(FeedsGridView view, int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
