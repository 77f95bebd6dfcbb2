package com.daltedex.scorpio.event;

/**
 * Posted when a cell of the title grid is tapped; page names the store page to open.
 */
public class FeedsTitleEvent {
    public final String page;

    public FeedsTitleEvent(String page) {
        this.page = page;
    }
}
