package com.daltedex.touchpal.ai.model;

import java.io.Serializable;

/**
 * One card of an assistant answer as the lists show it: its type (the entity it shows, e.g.
 * "weather" or "search"), a title, a text, the link it opens and the opening line it suggests.
 */
public class CardItem implements Serializable {
    private final String type;
    private final String title;
    private final String content;
    private final String url;
    private final String opening;

    public CardItem(String type, String title, String content, String url, String opening) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.url = url;
        this.opening = opening;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getOpening() {
        return opening;
    }
}
