package com.daltedex.smallvideo.view.holder;

import android.view.View;

public class AdViewHolder extends DefaultViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
