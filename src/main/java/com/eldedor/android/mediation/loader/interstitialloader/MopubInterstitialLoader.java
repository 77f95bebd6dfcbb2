/*
 * Loads one interstitial through the MoPub SDK and reports the outcome to the base loader's
 * onLoadSucceed or onLoadFailed. loadAd creates the SDK interstitial and keeps it in
 * mLoadingInterstitial while the request is pending. The listener then either wraps that
 * interstitial into a MopubInterstitialAds or destroys it. The field is cleared on either outcome,
 * so destroy() tears down only a request still in flight and never an ad already delivered.
 * Timeouts are not supported, so the result always comes from an SDK callback or from an exception
 * during setup.
 */
package com.eldedor.android.mediation.loader.interstitialloader;

import android.content.Context;

import com.eldedor.android.mediation.core.interstitialad.MopubInterstitialAds;
import com.eldedor.android.mediation.loader.InterstitialAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.InterstitialAdsLoaderType;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialLoader extends InterstitialAdsLoader {
    private String mPlacement;
    /**
     * Holds the SDK interstitial only between the start of loadAd and its first load callback; it
     * is null before and after.
     */
    MoPubInterstitial mLoadingInterstitial = null;

    public MopubInterstitialLoader(AdsSourceInfo sourceInfo, int configId, String placementId) {
        super(sourceInfo, configId);
        mPlacement = placementId;
    }

    @Override
    public void loadAd(Context context){
        try {
            // The application context is passed instead of the caller's context, so the request is
            // tied to the application rather than to the caller.
            mLoadingInterstitial = new MoPubInterstitial(context.getApplicationContext(), mPlacement);
            mLoadingInterstitial.setTesting(AdManager.sDebugMode);
            mLoadingInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    // Wraps the field rather than the callback argument, then clears the field so
                    // a later destroy() of this loader leaves the delivered ad to its wrapper.
                    MopubInterstitialAds ads = new MopubInterstitialAds(mLoadingInterstitial, mSourceInfo, adExpireTime, mConfigId);
                    mLoadingInterstitial = null;
                    onLoadSucceed(ads);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    // The listener is detached before destroy, so no further callbacks for this
                    // failed request reach this loader.
                    if(mLoadingInterstitial != null) {
                        mLoadingInterstitial.setInterstitialAdListener(null);
                        mLoadingInterstitial.destroy();
                        mLoadingInterstitial = null;
                    }
                    // A null error code is reported as an empty message.
                    if(errorCode != null)
                        onLoadFailed(errorCode.toString());
                    else
                        onLoadFailed("");
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                }
            });

            mLoadingInterstitial.load();
        } catch (Exception e) {
            // Any exception while creating, configuring or starting the request becomes a load
            // failure.
            onLoadFailed(e);
        }
    }

    @Override
    public IAdsLoaderType getLoaderType(){
        return InterstitialAdsLoaderType.mopub_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        // Zero, together with supportTimeOut() returning false, marks this loader as having no
        // load deadline.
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
    public void destroy(){
        // Only a request that is still pending is torn down here; delivered ads are owned by their
        // MopubInterstitialAds.
        if(mLoadingInterstitial != null) {
            mLoadingInterstitial.setInterstitialAdListener(null);
            mLoadingInterstitial.destroy();
        }
        super.destroy();
    }
}
