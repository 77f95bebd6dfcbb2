package com.daltedex.smallvideo.ui;

import android.support.v7.widget.RecyclerView;

/** Watches the grid's touches without taking any: taps reach the cells' click listeners. */
class ItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    ItemTouchListener(FeedsGridView view, RecyclerView recyclerView) {
    }
}
