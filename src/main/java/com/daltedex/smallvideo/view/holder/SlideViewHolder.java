package com.daltedex.smallvideo.view.holder;

import android.content.Context;
import android.view.View;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

public class SlideViewHolder extends DefaultViewHolder {

    public SlideViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(Context context, FeedsBaseItem item, int position) {
        bind(context, item);
    }
}
