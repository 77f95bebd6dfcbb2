package com.daltedex.touchpal.ai;

import com.daltedex.touchpal.ai.model.AiHistory;
import com.daltedex.touchpal.ai.network.CardSearchRequest;

/** The assistant's user switches, kept in its store. */
public class AiSettings {
    private static AiSettings sInstance;

    public static synchronized AiSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AiSettings();
        }
        return sInstance;
    }

    /** What the assistant runs with, for the history list's header. */
    public static Info getInfo() {
        return new Info(System.getProperty(CardSearchRequest.URL_PROPERTY), AiHistory.getRecords().size());
    }

    /** The card search service and how many requests are recorded. */
    public static class Info {
        private final String serviceUrl;
        private final int requestCount;

        Info(String serviceUrl, int requestCount) {
            this.serviceUrl = serviceUrl;
            this.requestCount = requestCount;
        }

        public String getSummary() {
            return "Card search: " + serviceUrl + "\nRequests: " + requestCount;
        }
    }

    /** Whether the panel may offer the tile that asks for the location permission: on unless turned off. */
    public boolean isLocationShortcutEnabled() {
        Object value = AiPreferences.getInstance().get("location_shortcut_enabled");
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
