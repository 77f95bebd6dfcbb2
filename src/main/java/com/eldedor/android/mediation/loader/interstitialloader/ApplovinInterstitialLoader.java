/*
 * Requests the next AppLovin interstitial from the SDK's ad service with sound muted. It wraps a
 * received ad together with the placement and reports success. A failure passes the SDK's integer
 * error code to onLoadFailed. The base loader's handler runs on a thread supplied per loader type,
 * and there is no timeout.
 */
package com.eldedor.android.mediation.loader.interstitialloader;

import android.content.Context;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.eldedor.android.mediation.core.interstitialad.ApplovinInterstitialAds;
import com.eldedor.android.mediation.loader.InterstitialAdsLoader;
import com.eldedor.android.mediation.loader.LoaderThreadProvider;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.InterstitialAdsLoaderType;

public class ApplovinInterstitialLoader extends InterstitialAdsLoader {
    /**
     * Placement stored for the wrapper and returned as the placement id; it is not part of the SDK
     * request itself.
     */
    String mPlacement;
    public ApplovinInterstitialLoader(AdsSourceInfo sourceInfo, String placement, int configId) {
        super(sourceInfo, configId);
        mPlacement = placement;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        // Ignored, since supportTimeOut returns false.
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

    @Override
    public void loadAd(Context context) {
        // Muting is set on the shared SDK instance before the request, so it covers the ad that is
        // loaded next.
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        // The request names only the interstitial size, so the SDK decides which ad comes back.
        AppLovinSdk.getInstance(context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {
                ApplovinInterstitialAds ads = new ApplovinInterstitialAds(ad, mPlacement, mSourceInfo, adExpireTime, mConfigId);
                onLoadSucceed(ads);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The raw SDK error code is passed on unchanged.
                onLoadFailed(errorCode);
            }
        });
    }

    @Override
    protected Looper getHandlerLooper() {
        // Replaces the base loader's looper with the one from the thread LoaderThreadProvider
        // keeps for this loader type.
        return LoaderThreadProvider.getLoaderThread(getLoaderType()).getLooper();
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.applovin_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 20;
    }
}
