package com.daltedex.smallvideo.view.holder;

import android.view.View;

/** A row of the immersive list: its player fills the screen's width and takes drag gestures. */
public class LiveViewHolder extends VideoViewHolder {

    public LiveViewHolder(View itemView) {
        super(itemView);
    }

    /** The immersive player counts as full screen, where its gestures act. */
    @Override
    protected int getScreen() {
        return 1;
    }
}
