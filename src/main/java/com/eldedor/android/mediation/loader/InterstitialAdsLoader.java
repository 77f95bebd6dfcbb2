package com.eldedor.android.mediation.loader;

import android.content.Context;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * Loads one interstitial ad at a time.
 */
public abstract class InterstitialAdsLoader extends AdsLoader {

    public InterstitialAdsLoader(AdsSourceInfo sourceInfo, int configId) {
        super(sourceInfo, configId);
    }

    @Override
    public int getRequestAdCount() {
        return 1;
    }

    @Override
    public void requestAd(Context context, int count) {
        loadAd(context);
    }

    public abstract void loadAd(Context context);
}
