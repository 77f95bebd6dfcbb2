package com.daltedex.scorpio.base.adapter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The store lists' adapter: items followed by the load-more row, or by the load-failed row that
 * the screen's load-failed binder shows.
 */
public class CommonAdapter extends DefaultAdapterWrapper {
    /**
     * The row shown when a page failed to load.
     */
    public static class LoadFailed {
    }

    public void setLoadFailedBinder(ItemViewBinder<LoadFailed, ?> binder) {
        register(LoadFailed.class, binder);
    }

    public void addItems(List<?> items) {
        data.addAll(items);
        showTail(null);
        notifyDataSetChanged();
    }

    public void showLoadFailed() {
        showTail(new LoadFailed());
        notifyDataSetChanged();
    }
}
