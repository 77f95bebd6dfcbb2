package com.daltedex.touchpal.commercial.suggestion.controller;

/** Shopping suggestions; their server is not part of this app, so no language has them. */
public class ShoppingSManager {
    private static ShoppingSManager sInstance;

    public static synchronized ShoppingSManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShoppingSManager();
        }
        return sInstance;
    }

    /** Whether the language has shopping suggestions. */
    public boolean hasSuggestions(String language) {
        return false;
    }
}
