package com.eldedor.android.mediation.loader.rewardloader;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinSdk;
import com.eldedor.android.mediation.loader.RewardAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.RewardAdsLoaderType;

/**
 * Reward video loader. Timeouts are off because supportTimeOut is false, and 0 is returned as the
 * max time.
 */
public class ApplovinRewardAdsLoader extends RewardAdsLoader {
    String mPlacement;

    public ApplovinRewardAdsLoader(AdsSourceInfo adsSourceInfo, String placementId, int configId) {
        super(adsSourceInfo, configId);
        mPlacement = placementId;
    }

    @Override
    public void loadAd(Context context) {
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        // A new object is created on each load. It is passed to the listener so a received ad is
        // wrapped around the same instance that was loaded.
        AppLovinIncentivizedInterstitial incentivizedAd = AppLovinIncentivizedInterstitial.create(context);
        // Load a reward video
        incentivizedAd.preload(new ApplovinRewardAdsLoader$1(this, incentivizedAd));
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return RewardAdsLoaderType.applovin_reward;
    }

    @Override
    protected int getSSPId() {
        return 20;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public String getPlacementId() {
        return mPlacement;
    }
}
