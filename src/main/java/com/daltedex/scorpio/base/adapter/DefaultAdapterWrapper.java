package com.daltedex.scorpio.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.scorpio.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A MultiType adapter whose items are followed, once it has an OnLoadMoreListener, by a load-more
 * row: showing that row asks the listener for the next page, and after a failed page a tap on it calls the
 * OnClickRetryListener. getItems() returns the items alone.
 */
public class DefaultAdapterWrapper extends MultiTypeAdapter {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnClickRetryListener {
        void onClickRetry();
    }

    static class LoadMoreFooter {
        boolean failed;
    }

    protected Items data = new Items();
    private final LoadMoreFooter footer = new LoadMoreFooter();
    private boolean loadMoreEnded;
    private OnLoadMoreListener onLoadMoreListener;
    private OnClickRetryListener onClickRetryListener;

    public DefaultAdapterWrapper() {
        register(LoadMoreFooter.class, new LoadMoreBinder());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnClickRetryListener(OnClickRetryListener listener) {
        onClickRetryListener = listener;
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        data = new Items(items);
        footer.failed = false;
        loadMoreEnded = false;
        showTail(data.isEmpty() || onLoadMoreListener == null ? null : footer);
    }

    @NonNull
    @Override
    public List<?> getItems() {
        return data;
    }

    public void loadMoreComplete() {
        footer.failed = false;
        showTail(loadMoreEnded ? null : footer);
        notifyDataSetChanged();
    }

    public void loadMoreFailed() {
        footer.failed = true;
        showTail(footer);
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnded = true;
        showTail(null);
        notifyDataSetChanged();
    }

    /**
     * Shows the items followed by tail, a row of its own, when it is not null.
     */
    protected void showTail(Object tail) {
        Items all = new Items(data);
        if (tail != null) {
            all.add(tail);
        }
        super.setItems(all);
    }

    class LoadMoreBinder extends ItemViewBinder<LoadMoreFooter, RecyclerView.ViewHolder> {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getResources().getDimensionPixelSize(R.dimen.load_more_height)));
            view.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LoadMoreFooter item) {
            TextView view = (TextView) holder.itemView;
            if (item.failed) {
                view.setText(R.string.load_more_failed);
                view.setOnClickListener(v -> {
                    if (onClickRetryListener != null) {
                        onClickRetryListener.onClickRetry();
                    }
                });
            } else {
                view.setText(R.string.load_more_loading);
                view.setOnClickListener(null);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }
    }
}
