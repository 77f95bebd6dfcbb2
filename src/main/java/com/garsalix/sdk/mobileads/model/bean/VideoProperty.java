package com.garsalix.sdk.mobileads.model.bean;

public class VideoProperty {
    /** Below 0 no label, 1 the image label, else the text label. */
    public int adLabelType;
    /** 0 no autoplay; 1 autoplay with sound; 2 autoplay muted. */
    public int autoPlay;
    /** Use the ad's own size and play the raw VAST content in the H5 VAST player. */
    public boolean useH5VastPlayer;
    public int width;
    public int height;
}
