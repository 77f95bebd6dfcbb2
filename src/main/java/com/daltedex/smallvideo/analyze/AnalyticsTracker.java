package com.daltedex.smallvideo.analyze;

import com.daltedex.smallvideo.util.Logger;

/** Usage events of the small-video feeds; the analytics service is not part of this build. */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    public void recordLoad(String feedsType, long loadTime, String result, boolean firstLoad) {
        Logger.debug(TAG, "load %s %s in %d ms, first %b", feedsType, result, loadTime, firstLoad);
    }

    public void trackShare(String ctid, String tu, String target) {
        Logger.debug(TAG, "share %s (tu %s) to %s", ctid, tu, target);
    }
}
