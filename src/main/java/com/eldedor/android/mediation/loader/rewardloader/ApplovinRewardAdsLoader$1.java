package com.eldedor.android.mediation.loader.rewardloader;

import com.applovin.adview.c;
import com.applovin.b.a_2;
import com.applovin.b.d;
import com.eldedor.android.mediation.core.rewardad.ApplovinRewardAds;

/**
 * The wrapper is built from the object the load was started on. The received ad only signals
 * success.
 */
class ApplovinRewardAdsLoader$1 implements d {
    final c incentivizedAd;
    final ApplovinRewardAdsLoader loader;

    ApplovinRewardAdsLoader$1(ApplovinRewardAdsLoader loader, c incentivizedAd) {
        this.loader = loader;
        this.incentivizedAd = incentivizedAd;
    }

    @Override
    public void adReceived(a_2 ad) {
        ApplovinRewardAds applovinRewardAds = new ApplovinRewardAds(incentivizedAd,
                loader.mPlacement, loader.mSourceInfo, loader.adExpireTime, loader.mConfigId);
        loader.onLoadSucceed(applovinRewardAds);
    }

    @Override
    public void failedToReceiveAd(int i) {
        // The integer error code is passed through unchanged as the failure reason.
        loader.onLoadFailed(i);
    }
}
