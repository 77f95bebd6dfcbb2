package com.daltedex.scorpio.feeds;

/**
 * A text-only news row of the feed.
 */
public class News {
    public String url;
    public String imageUrl;
    public String title;
    public String description;
    public String resId;
}
