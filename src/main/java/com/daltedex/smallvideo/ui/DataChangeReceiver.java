package com.daltedex.smallvideo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The detail screen changed the shared video list: the grid redraws it. */
class DataChangeReceiver extends BroadcastReceiver {

    private final FeedsGridView view;

    DataChangeReceiver(FeedsGridView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.getAdapter().notifyDataSetChanged();
    }
}
