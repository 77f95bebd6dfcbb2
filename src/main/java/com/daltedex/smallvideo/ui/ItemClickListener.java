package com.daltedex.smallvideo.ui;

import android.view.View;

/** A tapped grid cell opens the detail screen at its position. */
class ItemClickListener implements RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener {

    private final FeedsGridView view;

    ItemClickListener(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        view.openDetail(view.getContext(), position);
    }
}
