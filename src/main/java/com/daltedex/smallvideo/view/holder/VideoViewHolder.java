package com.daltedex.smallvideo.view.holder;

import android.view.View;

public class VideoViewHolder extends DefaultViewHolder {

    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
