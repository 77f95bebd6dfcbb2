package com.daltedex.smallvideo.analyze;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.util.Logger;

import java.util.List;

/** Exposure reporting of one feed (channel, tab and style); the analytics service is not part of this build. */
public class AnalyticsInit {

    private static final String TAG = "AnalyticsInit";

    private final int channelId;

    private final int tabId;

    private final int style;

    public AnalyticsInit(int channelId, int tabId, int style) {
        this.channelId = channelId;
        this.tabId = tabId;
        this.style = style;
    }

    /** Reports count items starting at start; positions outside the list are left out. */
    public void reportExposure(int start, int count, List<FeedsBaseItem> items) {
        if (items == null) {
            return;
        }
        for (int i = Math.max(start, 0); i < start + count && i < items.size(); i++) {
            FeedsBaseItem item = items.get(i);
            Logger.debug(TAG, "exposure %d/%d/%d #%d %s", channelId, tabId, style, i,
                    item == null ? null : item.getTitle());
        }
    }

    public void trackClick(FeedsBaseItem item) {
        Logger.debug(TAG, "click %d/%d/%d %s", channelId, tabId, style, item.getTitle());
    }

    public void trackPlay(FeedsBaseItem item) {
        Logger.debug(TAG, "play %d/%d/%d %s", channelId, tabId, style, item.getTitle());
    }

    public void startTrack(FeedsBaseItem item) {
        Logger.debug(TAG, "track start %d/%d/%d %s", channelId, tabId, style, item.getTitle());
    }

    public void finishTrack(FeedsBaseItem item) {
        Logger.debug(TAG, "track end %d/%d/%d %s", channelId, tabId, style, item.getTitle());
    }
}
