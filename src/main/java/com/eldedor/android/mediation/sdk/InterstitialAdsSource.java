package com.eldedor.android.mediation.sdk;

import android.content.Context;

import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.InterstitialAds;

import java.util.List;

public class InterstitialAdsSource extends AdsSource {
    InterstitialAdsSource(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    /**
     * One cached ad, or null.
     */
    public InterstitialAds fetchAd(Context context) {
        List<Ads> ads = fetchAds(context, 1);
        return ads.isEmpty() ? null : (InterstitialAds) ads.get(0);
    }
}
