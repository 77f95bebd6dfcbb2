package com.daltedex.tark.funfeed.card;

import com.google.gson.annotations.SerializedName;

/**
 * A news card: title, texts, image and the page its action opens.
 */
public class FeedCard extends Card {
    @SerializedName("id")
    private String id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("summary")
    private String summary;
    @SerializedName("action_title")
    private String actionTitle;
    @SerializedName("action_url")
    private String actionUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
