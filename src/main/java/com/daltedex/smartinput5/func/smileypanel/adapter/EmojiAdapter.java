package com.daltedex.smartinput5.func.smileypanel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.smartinput5.func.smileypanel.entities.IEmojiItem;

import java.util.ArrayList;

/** The grid of an emoji page's items, sized by its AdapterConfig. */
public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The grid's columns and the height of an item. */
    public static class AdapterConfig {
        final int span;
        final int itemHeight;

        public AdapterConfig(int span, int itemHeight) {
            this.span = span;
            this.itemHeight = itemHeight;
        }
    }

    private final AdapterConfig config;
    private final ArrayList<IEmojiItem> items = new ArrayList<IEmojiItem>();

    public EmojiAdapter(AdapterConfig config) {
        this.config = config;
    }

    public int getSpan() {
        return config.span;
    }

    public void setItems(ArrayList<IEmojiItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.itemHeight));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
