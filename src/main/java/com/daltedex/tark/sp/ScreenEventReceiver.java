package com.daltedex.tark.sp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The screen came on: the lock page shows its main page again. */
public class ScreenEventReceiver extends BroadcastReceiver {
    private final SPActivity activity;

    public ScreenEventReceiver(SPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            activity.showMainPage();
        }
    }
}
