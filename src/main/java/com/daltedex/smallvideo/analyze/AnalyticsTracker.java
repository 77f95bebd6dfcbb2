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

    public void recordException(Throwable e) {
        Logger.error(TAG, "exception %s", e);
    }

    public void trackEntry(String entry, String sessionId) {
        Logger.debug(TAG, "entry %s, session %s", entry, sessionId);
    }

    public void trackDuration(String entry, long duration, String sessionId) {
        Logger.debug(TAG, "%s shown %d ms, session %s", entry, duration, sessionId);
    }

    public void trackMute(boolean muted) {
        Logger.debug(TAG, "mute %b", muted);
    }

    public void trackError(String videoId, String layout, String message) {
        Logger.error(TAG, "play error %s (%s): %s", videoId, layout, message);
    }

    public void trackPlayTime(String videoId, String layout, long loadTime, long playTime, int duration, String reason) {
        Logger.debug(TAG, "play %s (%s): load %d ms, played %d of %d ms, %s", videoId, layout, loadTime, playTime, duration, reason);
    }

    public void trackPlayed(String videoId, String layout, long sumPlayTime, long playTime, int duration) {
        Logger.debug(TAG, "watched %s (%s): %d ms in all, %d ms now, of %d ms", videoId, layout, sumPlayTime, playTime, duration);
    }

    public void recordUsageTime(String entry, long duration, String sessionId, String target) {
        Logger.info(TAG, "usage %s %d ms, session %s, then %s", entry, duration, sessionId, target);
    }
}
