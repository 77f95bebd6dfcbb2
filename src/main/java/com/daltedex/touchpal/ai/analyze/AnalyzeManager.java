package com.daltedex.touchpal.ai.analyze;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Takes the assistant's list events and records them with the usage data. */
public class AnalyzeManager {
    private static AnalyzeManager sInstance;

    public static synchronized AnalyzeManager getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyzeManager();
        }
        return sInstance;
    }

    public void post(ItemExposeEvent event) {
        Map<String, Serializable> params = new HashMap<>();
        params.put("type", event.getItem().getType());
        params.put("title", event.getItem().getTitle());
        params.put("rank", event.getPosition());
        AnalyticsReporter.recordEventWithParams("card_expose", params);
    }
}
