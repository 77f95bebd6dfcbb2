package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.feeds.FeedsPlaceHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The empty row shown while the feed's first page loads.
 */
public class FeedsPlaceHolderViewBinder extends ItemViewBinder<FeedsPlaceHolder, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feeds_placeholder_layout, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FeedsPlaceHolder item) {
    }
}
