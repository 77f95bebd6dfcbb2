package com.daltedex.smartinput5.ui.assist.gif;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.touchpal.ai.component.DisplayData;
import com.daltedex.touchpal.ai.gif.GifResource;

import java.util.ArrayList;
import java.util.List;

/** The strip's cells: a preview for each GIF tip, and a "more" cell for the GIF_MORE tip. */
class GifPredictorAdapter extends RecyclerView.Adapter<GifPredictorAdapter.Holder> {
    private static final int TYPE_GIF = 0;
    private static final int TYPE_MORE = 1;

    private final Context context;
    private final List<DisplayData.TipData> data = new ArrayList<>();
    private View.OnClickListener onMoreClickListener;

    GifPredictorAdapter(Context context) {
        this.context = context;
    }

    void setData(List<DisplayData.TipData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    void setOnMoreClickListener(View.OnClickListener listener) {
        onMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getSubtype() == DisplayData.SUBTYPE.GIF_MORE ? TYPE_MORE : TYPE_GIF;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.gif_predictor_item_size);
        View view;
        if (viewType == TYPE_MORE) {
            TextView more = new TextView(context);
            more.setText(R.string.gif_predictor_more);
            more.setGravity(Gravity.CENTER);
            more.setTextColor(Color.WHITE);
            more.setBackgroundColor(0xFF1565C0);
            view = more;
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFB0BEC5);
            view = image;
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DisplayData.TipData tip = data.get(position);
        if (getItemViewType(position) == TYPE_MORE) {
            holder.itemView.setOnClickListener(onMoreClickListener);
            return;
        }
        if (tip.getResource() instanceof GifResource) {
            GifResource resource = (GifResource) tip.getResource();
            holder.itemView.setContentDescription(resource.getTag());
            Glide.with(context).load(resource.getPreviewUrl()).into((ImageView) holder.itemView);
        }
        holder.itemView.setOnClickListener(tip.getClickListener());
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
