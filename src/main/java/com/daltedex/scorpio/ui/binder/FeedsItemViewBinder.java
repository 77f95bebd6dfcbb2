package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.event.FeedsClickEvent;
import com.daltedex.scorpio.net.bean.FeedsGoods;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A feed article: cover, title and description; a tap posts a FeedsClickEvent.
 */
public class FeedsItemViewBinder extends ItemViewBinder<FeedsGoods, FeedsItemViewBinder.FeedsHolder> {
    @NonNull
    @Override
    protected FeedsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FeedsHolder(inflater.inflate(R.layout.item_feeds_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull FeedsHolder holder, @NonNull FeedsGoods goods) {
        BinderUtils.loadCover(holder.ivCover, goods.imageUrl);
        holder.tvTitle.setText(goods.title);
        holder.tvDescription.setText(goods.description);
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new FeedsClickEvent(goods.url,
                goods.imageUrl, goods.title, goods.description, goods.type, goods.resId)));
    }

    static class FeedsHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvDescription;

        FeedsHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_feeds_cover);
            tvTitle = itemView.findViewById(R.id.tv_feeds_title);
            tvDescription = itemView.findViewById(R.id.tv_feeds_description);
        }
    }
}
