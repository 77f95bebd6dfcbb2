package com.daltedex.scorpio.base.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.base.adapter.CommonAdapter;
import com.daltedex.scorpio.event.FeedsLoadFailRetryEvent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * The feed's load-failed row; its retry button posts a FeedsLoadFailRetryEvent.
 */
public class FeedsLoadFailedBinder extends ItemViewBinder<CommonAdapter.LoadFailed, RecyclerView.ViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_feeds_load_failed, parent, false);
        view.findViewById(R.id.btn_feeds_retry).setOnClickListener(v -> EventBus.getDefault().post(new FeedsLoadFailRetryEvent()));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull CommonAdapter.LoadFailed item) {
    }
}
