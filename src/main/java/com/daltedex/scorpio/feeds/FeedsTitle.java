package com.daltedex.scorpio.feeds;

/**
 * A cell of the title grid: its label and the page it opens.
 */
public class FeedsTitle {
    public final String page;
    public final int titleRes;

    public FeedsTitle(String page, int titleRes) {
        this.page = page;
        this.titleRes = titleRes;
    }
}
