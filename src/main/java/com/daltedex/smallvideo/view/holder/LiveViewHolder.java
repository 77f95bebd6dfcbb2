package com.daltedex.smallvideo.view.holder;

import android.view.View;

public class LiveViewHolder extends DefaultViewHolder {

    public LiveViewHolder(View itemView) {
        super(itemView);
    }
}
