package com.daltedex.tark.sp;

import android.app.Activity;

/** Closes DismissKeyguardActivity once the keyguard had time to ask for the unlock. */
public class DismissTask implements Runnable {
    private final Activity activity;

    public DismissTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
