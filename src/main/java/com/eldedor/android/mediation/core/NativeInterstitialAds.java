package com.eldedor.android.mediation.core;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * An interstitial whose content is a native ad, which the app may lay out itself.
 */
public abstract class NativeInterstitialAds extends InterstitialAds {
    public NativeInterstitialAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }

    public abstract NativeAds getNativeAd();
}
