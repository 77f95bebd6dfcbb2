package com.daltedex.smallvideo.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.main.SmallVideoManager;
import com.daltedex.smallvideo.ui.RecyclerItemListener;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;
import com.daltedex.smallvideo.view.holder.MultiImageViewHolder;

import java.util.ArrayList;

/**
 * The small-video grid: layout 9 items in cover cells, anything else as a title row. Its list is
 * the one SmallVideoManager hands to the detail screen, so both show the same videos by position.
 */
public class GridFeedsAdapter extends FeedsAdapterApi {

    private final Context context;

    private final ArrayList<FeedsBaseItem> items = SmallVideoManager.getInstance().getItems();

    private RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener itemClickListener;

    public GridFeedsAdapter(Context context) {
        this.context = context;
        items.clear();
    }

    @Override
    public ArrayList<FeedsBaseItem> getItems() {
        return items;
    }

    @Override
    public void setItems(ArrayList<FeedsBaseItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public void addItems(ArrayList<FeedsBaseItem> newItems) {
        items.addAll(newItems);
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
    public void addItem(int position, FeedsBaseItem item) {
        items.add(position, item);
    }

    @Override
    public void setOnItemClickListener(RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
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
