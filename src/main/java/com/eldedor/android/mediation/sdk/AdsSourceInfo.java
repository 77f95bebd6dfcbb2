package com.eldedor.android.mediation.sdk;

/**
 * One ad space as the host app registered it.
 */
public class AdsSourceInfo {
    public int adSpace;
    public BannerSize bannerSize = BannerSize.BANNER_320x50;
    public int adsCount = 1;

    public AdsSourceInfo(int adSpace) {
        this.adSpace = adSpace;
    }

    @Override
    public String toString() {
        return "[" + adSpace + "]";
    }
}
