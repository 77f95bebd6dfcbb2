package com.eldedor.android.mediation.sdk;

import android.content.Context;

import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.RewardAds;

import java.util.List;

public class RewardAdsSource extends AdsSource {
    RewardAdsSource(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    /**
     * One cached ad, or null.
     */
    public RewardAds fetchAd(Context context) {
        List<Ads> ads = fetchAds(context, 1);
        return ads.isEmpty() ? null : (RewardAds) ads.get(0);
    }
}
