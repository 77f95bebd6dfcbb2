package com.daltedex.smallvideo.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

/** A feed row that shows the item's title; the holder of every layout without its own. */
public class DefaultViewHolder extends RecyclerView.ViewHolder {

    protected final TextView titleView;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.biu_feeds_item_title);
    }

    public static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public void bind(Context context, FeedsBaseItem item) {
        titleView.setText(item.getTitle());
    }
}
