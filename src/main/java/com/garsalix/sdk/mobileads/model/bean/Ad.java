package com.garsalix.sdk.mobileads.model.bean;

/** An ad as the server delivers it (JSON, read with gson). */
public class Ad {
    public String adId;
    public VideoProperty property;
    public ExposureConfig exposureConfig;
    public Creative creative;
}
