package com.daltedex.smartinput5.ui.assist.bubble;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.touchpal.ai.model.DisplayShortCut;

import java.util.ArrayList;
import java.util.List;

/** The AI panel's row of shortcut tiles (bubbles); a tap hands the tile to the listener. */
public class TempBubbleList extends FrameLayout {

    public interface BubbleClickListener {
        void onBubbleClick(int position, DisplayShortCut item);
    }

    private final RecyclerView recyclerView;
    private final List<DisplayShortCut> bubbles = new ArrayList<>();
    private BubbleClickListener bubbleClickListener;

    public TempBubbleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new BubbleAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBubbleClickListener(BubbleClickListener listener) {
        bubbleClickListener = listener;
    }

    public void setData(ArrayList<DisplayShortCut> data) {
        bubbles.clear();
        if (data != null) {
            bubbles.addAll(data);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Back to the first tile. */
    public void resetScroll() {
        recyclerView.scrollToPosition(0);
    }

    public void addBubbleScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void removeBubbleScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.removeOnScrollListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_panel_bubble_item, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (bubbleClickListener != null && position >= 0 && position < bubbles.size()) {
                    bubbleClickListener.onBubbleClick(position, bubbles.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(bubbles.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            return bubbles.size();
        }
    }
}
