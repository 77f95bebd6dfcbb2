package com.eldedor.android.mediation.loader.rewardloader;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.eldedor.android.mediation.core.rewardad.ApplovinRewardAds;

/**
 * The wrapper is built from the object the load was started on. The received ad only signals
 * success.
 */
class ApplovinRewardAdsLoader$1 implements AppLovinAdLoadListener {
    final AppLovinIncentivizedInterstitial incentivizedAd;
    final ApplovinRewardAdsLoader loader;

    ApplovinRewardAdsLoader$1(ApplovinRewardAdsLoader loader, AppLovinIncentivizedInterstitial incentivizedAd) {
        this.loader = loader;
        this.incentivizedAd = incentivizedAd;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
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
