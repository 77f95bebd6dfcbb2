package com.daltedex.scorpio.ui.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.event.FeedsClickEvent;
import com.daltedex.scorpio.feeds.News;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * A text-only news row; a tap posts a FeedsClickEvent of type "news".
 */
public class FeedsNewsItemViewBinder extends ItemViewBinder<News, FeedsNewsItemViewBinder.NewsHolder> {
    @NonNull
    @Override
    protected NewsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new NewsHolder(inflater.inflate(R.layout.item_feeds_news_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull NewsHolder holder, @NonNull News news) {
        holder.tvTitle.setText(news.title);
        holder.tvDescription.setText(news.description);
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new FeedsClickEvent(news.url,
                news.imageUrl, news.title, news.description, "news", news.resId)));
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvDescription;

        NewsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_feeds_title);
            tvDescription = itemView.findViewById(R.id.tv_feeds_description);
        }
    }
}
