package com.daltedex.smallvideo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.main.SmallVideoManager;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;
import com.daltedex.smallvideo.view.holder.MultiImageViewHolder;

import java.util.ArrayList;

/**
 * The small-video grid: layout 9 items in cover cells, anything else as a title row. Its list is
 * the one SmallVideoManager hands to the detail screen, so both show the same videos by position.
 */
public class GridFeedsAdapter extends FeedsAdapterApi {

    private final Context context;

    public GridFeedsAdapter(Context context) {
        super(SmallVideoManager.getInstance().getItems());
        this.context = context;
        items.clear();
    }

    /** Load type "2" appends the page; any other puts it in front of the items shown. */
    public void addItems(ArrayList<FeedsBaseItem> newItems, String loadType) {
        if ("2".equals(loadType)) {
            items.addAll(newItems);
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
        if (viewType == 9) {
            return new MultiImageViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_grid_item));
        }
        return new DefaultViewHolder(DefaultViewHolder.inflate(parent, R.layout.biu_feeds_item_default));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        items.get(position).render(context, holder, position);
        bindItemClick(holder, position);
    }
}
