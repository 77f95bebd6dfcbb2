package com.daltedex.smallvideo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.view.holder.AdViewHolder;
import com.daltedex.smallvideo.view.holder.AdViewHolder2;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;
import com.daltedex.smallvideo.view.holder.LiveViewHolder;
import com.daltedex.smallvideo.view.holder.MultiImageViewHolder;
import com.daltedex.smallvideo.view.holder.SlideViewHolder;
import com.daltedex.smallvideo.view.holder.VideoViewHolder;

import java.util.ArrayList;

/**
 * The list feed's rows by the item's layout: 5 a list video, 10 an immersive video, 9 a small
 * video cover, 101 an ad, others a title row. Each item renders itself into its holder.
 */
public class FeedsRecyclerAdapter extends FeedsAdapterApi {

    private final Context context;

    private ListVideoPlayer.PlayerListener playerListener;

    public FeedsRecyclerAdapter(Context context) {
        super(new ArrayList<FeedsBaseItem>());
        this.context = context;
    }

    public void setPlayerListener(ListVideoPlayer.PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /** Load type "1" (the first page) replaces the items; a refresh puts the new page in front. */
    public void setItems(ArrayList<FeedsBaseItem> newItems, String loadType) {
        if ("1".equals(loadType)) {
            setItems(newItems);
        } else {
            items.addAll(0, newItems);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 5:
                return new VideoViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_video));
            case 10:
                return new LiveViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_immersion));
            case 9:
                return new MultiImageViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_grid_item));
            case 11:
                return new SlideViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
            case 12:
                return new AdViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
            case 101:
                return new AdViewHolder2(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
            default:
                return new DefaultViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).setPlayerListener(playerListener);
            ((VideoViewHolder) holder).setPosition(position);
        }
        items.get(position).render(context, holder, position);
        bindItemClick(holder, position);
    }
}
