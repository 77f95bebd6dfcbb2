package com.eldedor.android.mediation.core;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * A full-screen ad that the network shows itself.
 */
public abstract class InterstitialAds extends Ads {
    public InterstitialAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }

    public abstract void showAsInterstitial();
}
