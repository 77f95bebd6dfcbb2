package com.daltedex.smallvideo.ui;

import android.view.View;

public class RecyclerItemListener {

    public static class RecyclerItemClickListener {

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }
}
