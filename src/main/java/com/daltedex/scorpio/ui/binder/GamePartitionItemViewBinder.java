/*
 * Renders a PartitionItem as a header row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the partition layout into a GamePartitionViewHolder. onBindViewHolder writes the item's
 * name, passed through BinderUtils.formatTitle, into the title view. The casts expect only
 * PartitionItem data and GamePartitionViewHolder instances here.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.net.bean.PartitionItem;

import me.drakeet.multitype.ItemViewBinder;

public class GamePartitionItemViewBinder extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        bindPartition((GamePartitionViewHolder) viewHolder, (PartitionItem) o);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createPartitionHolder(inflater, parent);
    }

    @NonNull
    protected GamePartitionViewHolder createPartitionHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with a null root, so the layout root's layout params are not resolved against
        // the parent, unlike the other binders, which pass parent with attachToRoot false.
        View partitionView = inflater.inflate(R.layout.item_game_partition_layout, null);
        return new GamePartitionViewHolder(partitionView);
    }

    protected void bindPartition(@NonNull GamePartitionViewHolder holder, @NonNull PartitionItem item) {
        holder.tvTitle.setText(BinderUtils.formatTitle(item.name));
    }

    static class GamePartitionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_partition_title)
        TextView tvTitle;

        /**
         * tvTitle is filled by ButterKnife.bind here, before any bind call reads it.
         */
        public GamePartitionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
