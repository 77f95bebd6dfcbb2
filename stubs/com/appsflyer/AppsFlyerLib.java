/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (an attribution and analytics service that cannot
 * be reached here): tracked events are kept in memory, in order, with their values.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final List<Pair<String, Map<String, Object>>> trackedEvents = new ArrayList<>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        synchronized (trackedEvents) {
            trackedEvents.add(Pair.create(eventName, eventValues));
        }
    }
}
