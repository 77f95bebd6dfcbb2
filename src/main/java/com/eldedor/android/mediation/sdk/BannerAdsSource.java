package com.eldedor.android.mediation.sdk;

import android.content.Context;

import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.BannerAds;

import java.util.List;

public class BannerAdsSource extends AdsSource {
    BannerAdsSource(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    /**
     * One cached ad, or null.
     */
    public BannerAds fetchAd(Context context) {
        List<Ads> ads = fetchAds(context, 1);
        return ads.isEmpty() ? null : (BannerAds) ads.get(0);
    }
}
