package com.daltedex.scorpio.net.bean;

/**
 * A feed article with its cover image.
 */
public class FeedsGoods {
    public String url;
    public String imageUrl;
    public String title;
    public String description;
    public String type;
    public String resId;
}
