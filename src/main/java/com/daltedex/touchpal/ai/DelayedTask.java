package com.daltedex.touchpal.ai;

import android.os.Handler;
import android.os.Looper;

/** Runs a task once, a fixed delay after it was last scheduled, on the looper's thread. */
public class DelayedTask {
    private final Handler handler;
    private final long delayMillis;

    public DelayedTask(Looper looper, long delayMillis) {
        this.handler = new Handler(looper);
        this.delayMillis = delayMillis;
    }

    /** Scheduling the same task again moves it to a full delay from now. */
    public void schedule(Runnable task) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }
}
