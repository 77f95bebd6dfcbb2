/*
 * Loads a Facebook Audience Network interstitial for the placement, with a 10 second timeout. On
 * an error it records the error code to the data collector and reports the failure with code and
 * message, or with an empty string when no error object arrives. It then destroys and clears mAds
 * if the error belongs to it. On load, generateFBAds wraps the ad and swaps its listener, so
 * clicks, display and dismissal reach the wrapper. On timeout it detaches the listener, records a
 * timeout event and destroys the ad.
 */
package com.eldedor.android.mediation.loader.interstitialloader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.eldedor.android.mediation.core.interstitialad.FacebookInterstitialAds;
import com.eldedor.android.mediation.loader.InterstitialAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.InterstitialAdsLoaderType;

import java.util.HashMap;

public class FacebookInterstitialAdsLoader extends InterstitialAdsLoader {

    private String mPlacementId;

    /**
     * Timeout budget in ms returned by getMaxTimeOutTime: 10 * 1000 = 10 seconds.
     */
    private static final long FB_MAX_LOAD_TIME = 10 * 1000;

    /**
     * Current SDK ad; set to null after an error or a throwing loadAd.
     */
    InterstitialAd mAds;

    public FacebookInterstitialAdsLoader(AdsSourceInfo sourceInfo, String placementId, int configId) {
        super(sourceInfo, configId);
        mPlacementId = placementId;
    }

    @Override
    public void loadAd(Context context) {
        mAds = new InterstitialAd(context, getPlacementId());
        mAds.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Without an AdError there is no code to record, so only a failure with an empty
                // message is reported.
                if (adError != null) {
                    //hades
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("ad_space", mSourceInfo.adSpace);
                    data.put("config_id", mConfigId);
                    data.put("loader_id", getLoaderType().getName());
                    data.put("placement", getPlacementId());
                    data.put("error_code", adError.getErrorCode());
                    AdManager.sDataCollect.recordData("FACEBOOK_ERROR_CODE_HADES", data);

                    //通知到外面
                    onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
                } else {
                    onLoadFailed("");
                }

                // Only the ad this loader currently holds is destroyed; an error for any other ad
                // instance leaves mAds alone.
                if (ad == mAds && mAds != null) {
                    mAds.destroy();
                    mAds = null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookInterstitialAds fbAds = generateFBAds();
                if (fbAds != null) {
                    onLoadSucceed(fbAds);
                } else {
                    // Reached when onAdLoaded fires but mAds is null or not yet loaded.
                    onLoadFailed("returned facebook interstitial ad is not loaded yet");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        try {
            mAds.loadAd();
        }catch(Exception e){
            onLoadFailed(e);
            mAds.destroy();
            mAds = null;
        }
    }

    final FacebookInterstitialAds generateFBAds() {
        // Wraps only an ad the SDK reports as loaded; otherwise returns null.
        if (mAds != null && mAds.isAdLoaded()) {
            final FacebookInterstitialAds ads = new FacebookInterstitialAds(mAds, mSourceInfo, adExpireTime, mConfigId);
            // The replacement listener ignores error, load and impression events and forwards only
            // click, display and dismissal.
            mAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    ads.onClick(AdManager.sContext);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    ads.onShown(AdManager.sContext);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    ads.onClose();
                }
            });
            return ads;
        }
        return null;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.facebook_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public void onTimeOut() {
        if (mAds != null) {
            // The listener is detached first, so a late SDK callback cannot report after the
            // timeout.
            mAds.setAdListener(null);

            //Facebook timeout hades
            HashMap<String, Object> data = new HashMap<>();
            data.put("ad_space", mSourceInfo.adSpace);
            data.put("config_id", mConfigId);
            data.put("loader_id", getLoaderType().getName());
            data.put("placement", getPlacementId());
            AdManager.sDataCollect.recordData("FACEBOOK_INTERSTITIAL_ADS_TIMEOUT_HADES", data);

            mAds.destroy();
        }
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    public boolean supportTimeOut() {
        // Paired with getMaxTimeOutTime; when the limit passes, onTimeOut tears the pending ad
        // down.
        return true;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }
}
