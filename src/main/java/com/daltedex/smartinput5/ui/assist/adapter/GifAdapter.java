package com.daltedex.smartinput5.ui.assist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tenor.android.core.model.IGif;

import java.util.ArrayList;
import java.util.List;

/** The AI panel's GIF grid: two columns, each cell half the given width. */
public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifHolder> {
    private final Context context;
    private final List<IGif> gifList = new ArrayList<>();
    private int cellWidth;

    public GifAdapter(Context context, List<IGif> gifs) {
        this.context = context;
        if (gifs != null) {
            gifList.addAll(gifs);
        }
    }

    public void setGifs(List<? extends IGif> gifs, int width) {
        gifList.clear();
        appendGifs(gifs, width);
    }

    public void appendGifs(List<? extends IGif> gifs, int width) {
        cellWidth = width / 2;
        if (gifs != null) {
            gifList.addAll(gifs);
        }
        notifyDataSetChanged();
    }

    public List<IGif> getGifList() {
        return gifList;
    }

    /** Drops the GIFs, so the grid holds nothing while the panel is closed. */
    public void release() {
        gifList.clear();
        notifyDataSetChanged();
    }

    @Override
    public GifHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth > 0 ? cellWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GifHolder(view);
    }

    @Override
    public void onBindViewHolder(GifHolder holder, int position) {
        ((TextView) holder.itemView).setText(gifList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return gifList.size();
    }

    static class GifHolder extends RecyclerView.ViewHolder {
        GifHolder(TextView view) {
            super(view);
        }
    }
}
