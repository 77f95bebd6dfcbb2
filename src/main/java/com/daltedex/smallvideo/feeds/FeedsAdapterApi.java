package com.daltedex.smallvideo.feeds;

import android.support.v7.widget.RecyclerView;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.ui.RecyclerItemListener;

import java.util.ArrayList;

/** The list adapter of a feed view, with what the feed views ask of it. */
public abstract class FeedsAdapterApi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract ArrayList<FeedsBaseItem> getItems();

    public abstract void setItems(ArrayList<FeedsBaseItem> items);

    public abstract void addItems(ArrayList<FeedsBaseItem> items);

    public abstract void addItem(int position, FeedsBaseItem item);

    public abstract void setOnItemClickListener(RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener listener);
}
