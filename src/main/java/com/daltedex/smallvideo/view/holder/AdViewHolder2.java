package com.daltedex.smallvideo.view.holder;

import android.view.View;

public class AdViewHolder2 extends DefaultViewHolder {

    public AdViewHolder2(View itemView) {
        super(itemView);
    }
}
