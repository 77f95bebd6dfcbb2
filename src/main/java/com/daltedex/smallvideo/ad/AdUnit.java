package com.daltedex.smallvideo.ad;

/** A native ad placed among the feed items. */
public class AdUnit {

    private final String title;

    public AdUnit(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
