package com.daltedex.smallvideo.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.ui.RecyclerItemListener;

import java.util.ArrayList;

/** The list adapter of a feed view, with what the feed views ask of it: its items and a row's tap. */
public abstract class FeedsAdapterApi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final ArrayList<FeedsBaseItem> items;

    private RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener itemClickListener;

    protected FeedsAdapterApi(ArrayList<FeedsBaseItem> items) {
        this.items = items;
    }

    public ArrayList<FeedsBaseItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FeedsBaseItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public void addItems(ArrayList<FeedsBaseItem> newItems) {
        items.addAll(newItems);
    }

    public void addItem(int position, FeedsBaseItem item) {
        items.add(position, item);
    }

    public void setOnItemClickListener(RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A tap on the row goes to the item click listener with the row's position. */
    protected void bindItemClick(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }
}
