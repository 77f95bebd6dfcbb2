package com.daltedex.scorpio.event;

/**
 * Posted when a feed row is tapped; the feed screens open its detail page through the host.
 */
public class FeedsClickEvent {
    public final String url;
    public final String imageUrl;
    public final String title;
    public final String description;
    public final String type;
    public final String resId;

    public FeedsClickEvent(String url, String imageUrl, String title, String description, String type, String resId) {
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.type = type;
        this.resId = resId;
    }
}
