package com.daltedex.smallvideo.util.visibility;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

import java.util.List;

/**
 * Finds, among the visible layout positions of a list (the refresh header at 0), the trackable item
 * that shows the largest share of its view. The first of equal shares wins.
 */
public class ItemVisibilityFinder {

    private List<FeedsBaseItem> items;

    public ItemVisibilityFinder(List<FeedsBaseItem> items) {
        this.items = items;
    }

    public void updateItems(List<FeedsBaseItem> items) {
        this.items = items;
    }

    public FeedsBaseItem findItemToActivate(RecyclerView recyclerView, int firstPosition, int lastPosition) {
        FeedsBaseItem found = null;
        int bestPercents = 0;
        if (items == null || firstPosition < 0) {
            return null;
        }
        // Layout position p shows item p - 1: the list's refresh header sits at position 0.
        for (int position = Math.max(firstPosition, 1); position <= lastPosition && position <= items.size(); position++) {
            FeedsBaseItem item = items.get(position - 1);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
            if (item == null || holder == null || !item.isValidForVisibilityCalculate()) {
                continue;
            }
            View view = holder.itemView;
            int percents = item.getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                found = item;
            }
        }
        return found;
    }
}
