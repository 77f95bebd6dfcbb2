package com.daltedex.smallvideo.view.holder;

import android.content.Context;
import android.view.View;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.view.widget.FeedsVideoImageView;

/** A small-video grid cell: the cover with its duration, and the title below. */
public class MultiImageViewHolder extends DefaultViewHolder {

    private final FeedsVideoImageView imageView;

    private int position;

    public MultiImageViewHolder(View itemView) {
        super(itemView);
        imageView = (FeedsVideoImageView) itemView.findViewById(R.id.biu_feeds_video_image);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void bind(Context context, FeedsBaseItem item) {
        super.bind(context, item);
        imageView.bind(item, item.getNewsItem() != null ? item.getNewsItem().getDuration() : 0,
                FeedsVideoImageView.TYPE_NORMAL);
    }
}
