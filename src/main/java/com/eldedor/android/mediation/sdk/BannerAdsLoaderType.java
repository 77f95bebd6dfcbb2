package com.eldedor.android.mediation.sdk;

/**
 * The banner loader kinds; each names its loader class, which Platform builds when it is present.
 */
public enum BannerAdsLoaderType implements IAdsLoaderType {
    admob_banner("bannerloader.AdMobBannerAdsLoader", true),
    facebook_banner("bannerloader.FacebookBannerAdsLoader", true),
    mopub_banner("bannerloader.MoPubBannerAdsLoader", true);

    final String loaderClass;
    private final boolean multiFloor;

    BannerAdsLoaderType(String loaderClass, boolean multiFloor) {
        this.loaderClass = "com.eldedor.android.mediation.loader." + loaderClass;
        this.multiFloor = multiFloor;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean supportMultiFloor() {
        return multiFloor;
    }

    @Override
    public boolean needPlacement() {
        return multiFloor;
    }

    @Override
    public boolean canWork() {
        return true;
    }
}
