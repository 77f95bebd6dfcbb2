package com.daltedex.rnstore.monitor;

import android.os.SystemClock;

import com.daltedex.rnstore.othermodule.utils.AppLogger;

/** Watches how long the store app runs in the store service, from its start to its stop. */
public class StoreMonitor {
    private static final String TAG = "StoreMonitor";
    private static long startTime = 0;

    public static synchronized void start() {
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
            AppLogger.log(TAG, "store app started");
        }
    }

    public static synchronized void stop() {
        if (startTime != 0) {
            AppLogger.log(TAG, "store app ran " + (SystemClock.elapsedRealtime() - startTime) + "ms");
            startTime = 0;
        }
    }

    public static synchronized boolean isRunning() {
        return startTime != 0;
    }
}
