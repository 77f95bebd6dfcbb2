package com.daltedex.feeds;

/** The news feeds built into the keyboard: how many items of a kind are unread. */
public class FeedsApp {
    private static FeedsApp sInstance;

    public static synchronized FeedsApp getInstance() {
        if (sInstance == null) {
            sInstance = new FeedsApp();
        }
        return sInstance;
    }

    /** Unread items of the given kind; the feeds hold none until they are fetched. */
    public int getUnreadCount(int kind) {
        return 0;
    }
}
