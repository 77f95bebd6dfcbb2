/*
 * Loads an interstitial through the myTarget SDK and reports it to the base loader. loadAd parses
 * the placement as a numeric slot id and creates the SDK ad with the shared AdManager context. It
 * then attaches a listener that reports load success or failure. On success, generateMyTargetAds
 * wraps the SDK ad and swaps in a second listener that forwards click, dismiss and display events
 * to the wrapper. Unlike most sibling loaders it supports timeouts, with the limit MAX_LOAD_TIME;
 * onTimeOut detaches the listener and records a timeout event.
 */
package com.eldedor.android.mediation.loader.interstitialloader;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.interstitialad.MyTargetInterstitialAds;
import com.eldedor.android.mediation.loader.InterstitialAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.InterstitialAdsLoaderType;
import com.my.target.ads.InterstitialAd;

import java.util.HashMap;

public class MyTargetInterstitialLoader extends InterstitialAdsLoader {
    private String mSlotId;
    /**
     * Set by loadAd; onTimeOut dereferences it, so a timeout must only follow a loadAd that got
     * past parsing.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * 20 * 1000 = 20000, which getMaxTimeOutTime returns as this loader's load limit.
     */
    private static final long MAX_LOAD_TIME = 20 * 1000;

    public MyTargetInterstitialLoader(AdsSourceInfo sourceInfo, String placementId, int configId){
        super(sourceInfo, configId);
        mSlotId = placementId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.my_target_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    public void onTimeOut() {
        // Removing the listener drops any later onLoad or onNoAd for the timed-out request, so it
        // cannot also report a result.
        mInterstitialAd.setListener(null);

        // The recorded event identifies the request by ad space, config id, loader name and
        // placement.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ad_space", mSourceInfo.adSpace);
        param.put("config_id", mConfigId);
        param.put("loader_id", getLoaderType().getName());
        param.put("placement", getPlacementId());
        AdManager.sDataCollect.recordData("MY_TARGET_NATIVE_ADS_TIMEOUT_HADES", param);
    }

    @Override
    public long getMaxTimeOutTime() {
        return MAX_LOAD_TIME;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public String getPlacementId() {
        return mSlotId;
    }

    @Override
    public void loadAd(Context context) {
        try {
            // A non-numeric placement such as "abc" throws NumberFormatException, which is caught
            // below as a load failure; no other exception type is caught.
            int id = Integer.valueOf(getPlacementId());
            // Uses the shared AdManager context; the context argument of loadAd is not used.
            mInterstitialAd = new InterstitialAd(id, AdManager.sContext);
            mInterstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onLoad(final InterstitialAd ad) {
                    // A null ad in onLoad is reported as the failure "null ad".
                    if(ad != null){
                        final MyTargetInterstitialAds ads = generateMyTargetAds(ad);  
                        onLoadSucceed(ads);
                    } else {
                        onLoadFailed("null ad");
                    }
                }

                @Override
                public void onNoAd(String reason, InterstitialAd ad) {
                    // Only a non-empty reason is recorded as data, but onLoadFailed receives the
                    // reason in every case, including an empty or null one.
                    if (!TextUtils.isEmpty(reason)) {
                        AdManager.sDataCollect.recordData("MyTargetFailedReason", reason);
                    }
                    onLoadFailed(reason);
                }

                @Override
                public void onClick(InterstitialAd ad) {

                }

                @Override
                public void onDismiss(InterstitialAd ad) {

                }

                @Override
                public void onVideoCompleted(InterstitialAd ad) {

                }

                @Override
                public void onDisplay(InterstitialAd ad) {

                }
            });

            mInterstitialAd.load();
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
        }

    }

    /**
     * Called from onLoad, which passes the returned wrapper to onLoadSucceed. After this call the
     * ad's load callbacks are ignored. Click and display are forwarded with the shared AdManager
     * context, and dismiss becomes onClose.
     */
    final MyTargetInterstitialAds generateMyTargetAds(final InterstitialAd ad) {
        final MyTargetInterstitialAds ads = new MyTargetInterstitialAds(ad, mSourceInfo, adExpireTime, mConfigId);  
        // replace the load listener with one that forwards click, dismiss and display events to the ads object
        ad.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onLoad(InterstitialAd ad) {

            }

            @Override
            public void onNoAd(String reason, InterstitialAd ad) {

            }

            @Override
            public void onClick(InterstitialAd ad) {
                ads.onClick(AdManager.sContext);
            }

            @Override
            public void onDismiss(InterstitialAd ad) {
                ads.onClose();
            }

            @Override
            public void onVideoCompleted(InterstitialAd ad) {

            }

            @Override
            public void onDisplay(InterstitialAd ad) {
                ads.onShown(AdManager.sContext);
            }
        });  
        // Assigns the wrapper's sourceInfo field directly, in addition to passing the same value
        // to the constructor.
        ads.sourceInfo = mSourceInfo;  
        return ads;  
    }
}
