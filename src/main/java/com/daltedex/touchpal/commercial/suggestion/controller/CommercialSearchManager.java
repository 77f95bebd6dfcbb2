package com.daltedex.touchpal.commercial.suggestion.controller;

/** The commercial search in the function bar; its server is not part of this app. */
public class CommercialSearchManager {
    private static CommercialSearchManager sInstance;

    public static synchronized CommercialSearchManager getInstance() {
        if (sInstance == null) {
            sInstance = new CommercialSearchManager();
        }
        return sInstance;
    }

    /** Whether the search's input mode (typing into the bar's own box) is on. */
    public boolean isInputModeOn() {
        return true;
    }
}
