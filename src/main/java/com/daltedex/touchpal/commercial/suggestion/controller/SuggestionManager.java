package com.daltedex.touchpal.commercial.suggestion.controller;

/**
 * The commercial suggestions over the keyboard. Their server is not part of this app, so they are
 * never enabled.
 */
public class SuggestionManager {
    private static SuggestionManager sInstance;
    private int style;

    /** Whether suggestions are enabled. */
    public static boolean isEnabled() {
        return false;
    }

    /** Whether shopping suggestions are enabled. */
    public static boolean isShoppingEnabled() {
        return false;
    }

    public static synchronized SuggestionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SuggestionManager();
        }
        return sInstance;
    }

    /** The suggestions' display style. */
    public int getStyle() {
        return style;
    }
}
