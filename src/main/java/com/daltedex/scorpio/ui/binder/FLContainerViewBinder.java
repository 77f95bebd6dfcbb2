package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.net.bean.FLAdsGoods;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The feed's ad row: the ad of its placement, hidden once the ads were destroyed.
 */
public class FLContainerViewBinder extends ItemViewBinder<FLAdsGoods, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_feeds_ad_layout, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull FLAdsGoods goods) {
        holder.itemView.setVisibility(goods.adSource.isDestroyed() ? View.GONE : View.VISIBLE);
        TextView description = holder.itemView.findViewById(R.id.tv_feeds_description);
        description.setText(holder.itemView.getContext().getString(R.string.feeds_ad_description, goods.adSource.placement));
    }
}
