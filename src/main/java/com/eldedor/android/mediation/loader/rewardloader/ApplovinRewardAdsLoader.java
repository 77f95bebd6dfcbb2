/*
 * Preloads an AppLovin incentivized interstitial with sound muted. When AppLovin reports an ad,
 * the same interstitial instance is wrapped in ApplovinRewardAds and passed to onLoadSucceed. This
 * loader has no timeout: supportTimeOut is false and the limit is 0. LoadListener keeps both the
 * loader and the interstitial, because the wrapper is built from the preloaded interstitial and
 * not from the AppLovinAd in the callback.
 */
package com.eldedor.android.mediation.loader.rewardloader;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.eldedor.android.mediation.core.rewardad.ApplovinRewardAds;
import com.eldedor.android.mediation.loader.RewardAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.RewardAdsLoaderType;

public class ApplovinRewardAdsLoader extends RewardAdsLoader {
    String mPlacement;

    public ApplovinRewardAdsLoader(AdsSourceInfo adsSourceInfo, String placementId, int configId) {
        super(adsSourceInfo, configId);
        mPlacement = placementId;
    }

    @Override
    public void loadAd(Context context) {
        // Muting is set on the SDK settings for this context before the interstitial is created,
        // so the preloaded video starts without sound.
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        // Each loadAd creates a fresh interstitial. Only the LoadListener keeps a reference to it.
        AppLovinIncentivizedInterstitial incentivizedAd = AppLovinIncentivizedInterstitial.create(context);
        // Load a reward video
        incentivizedAd.preload(new LoadListener(this, incentivizedAd));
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

    static class LoadListener implements AppLovinAdLoadListener {
        final AppLovinIncentivizedInterstitial incentivizedAd;
        final ApplovinRewardAdsLoader loader;

        LoadListener(ApplovinRewardAdsLoader loader, AppLovinIncentivizedInterstitial incentivizedAd) {
            this.loader = loader;
            this.incentivizedAd = incentivizedAd;
        }

        @Override
        public void adReceived(AppLovinAd ad) {
            // Uses the interstitial captured at load time, together with the loader's placement,
            // source info, expiry time and config id. The ad argument is not used.
            ApplovinRewardAds applovinRewardAds = new ApplovinRewardAds(incentivizedAd,
                    loader.mPlacement, loader.mSourceInfo, loader.adExpireTime, loader.mConfigId);
            loader.onLoadSucceed(applovinRewardAds);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // AppLovin's integer error code is passed on unchanged as the failure reason.
            loader.onLoadFailed(errorCode);
        }
    }
}
