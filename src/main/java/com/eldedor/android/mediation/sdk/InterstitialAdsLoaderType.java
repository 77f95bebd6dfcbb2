package com.eldedor.android.mediation.sdk;

/**
 * The interstitial loader kinds; each names its loader class, which Platform builds when it is present.
 */
public enum InterstitialAdsLoaderType implements IAdsLoaderType {
    admob_interstitial("interstitialloader.AdmobInterstitialLoader", true),
    applovin_interstitial("interstitialloader.ApplovinInterstitialLoader", true),
    facebook_interstitial("interstitialloader.FacebookInterstitialAdsLoader", true),
    mopub_interstitial("interstitialloader.MopubInterstitialLoader", true),
    my_target_interstitial("interstitialloader.MyTargetInterstitialLoader", true);

    final String loaderClass;
    private final boolean multiFloor;

    InterstitialAdsLoaderType(String loaderClass, boolean multiFloor) {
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
