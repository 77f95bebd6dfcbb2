package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.event.FeedsTitleEvent;
import com.daltedex.scorpio.feeds.FeedsTitle;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A cell of the title grid; a tap posts a FeedsTitleEvent with its page.
 */
public class FeedsTitleViewBinder extends ItemViewBinder<FeedsTitle, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feeds_title_layout, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FeedsTitle title) {
        TextView view = (TextView) holder.itemView;
        view.setText(title.titleRes);
        view.setOnClickListener(v -> EventBus.getDefault().post(new FeedsTitleEvent(title.page)));
    }
}
