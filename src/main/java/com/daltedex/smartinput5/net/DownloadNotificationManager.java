package com.daltedex.smartinput5.net;

import android.content.Context;

/** The notification that shows a promoted app's download progress. */
public class DownloadNotificationManager {
    private static Context sContext;
    private static int sProgress;

    public static synchronized void init(Context context) {
        sContext = context;
    }

    public static synchronized void release() {
        sContext = null;
    }

    /** The download of url is at progress percent. */
    public static synchronized void update(String url, int progress) {
        sProgress = progress;
    }
}
