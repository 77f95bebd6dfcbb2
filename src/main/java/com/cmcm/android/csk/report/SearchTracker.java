package com.cmcm.android.csk.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often the keywords were shown and tapped, per app and channel, and keeps the last
 * keyword tapped.
 */
public final class SearchTracker {
    private static final String PREFERENCES = "csk_search_report";
    private static final SearchTracker instance = new SearchTracker();

    private SearchTracker() {
    }

    public static SearchTracker getInstance() {
        return instance;
    }

    public void reportShow(Context context, String appId, String channelId) {
        increment(context, "show_" + appId + "_" + channelId);
    }

    public void reportClick(Context context, String appId, String channelId, String keyword, int position) {
        increment(context, "click_" + appId + "_" + channelId);
        preferences(context).edit().putString("last_click", position + ":" + keyword).apply();
    }

    private void increment(Context context, String key) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
