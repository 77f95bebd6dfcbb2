/*
 * Requests one native ad from the Google Mobile Ads SDK and reports it to the base loader. Each
 * requestAd builds a fresh AdmobLoader, whose constructor configures an AdLoader that accepts both
 * app-install and content formats. Either format is wrapped into an AdmobNativeAds and passed to
 * onLoadSucceed. A shared AdListener reports failures and records their error codes. It also turns
 * the SDK's ad-opened event into a click on the most recently delivered ads, which it reaches
 * through a weak reference. Timeouts are not supported, so the result always arrives through these
 * callbacks or through an exception in requestAd.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.eldedor.android.mediation.core.nativead.AdmobNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.TestAdConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdmobNativeLoader extends NativeAdsLoader {
    private String mPlacementId;

    public AdmobNativeLoader(AdsSourceInfo sourceInfo, String placementId, int configId) {
        super(sourceInfo, configId);
        mPlacementId = placementId;
    }

    @Override
    public void requestAd(Context context, int count) {
        // The count argument is not used; each call makes a single AdLoader request. getAdLoader
        // returns null when the builder could not be created.
        AdLoader loader = new AdmobLoader(context).getAdLoader();

        if (loader != null) {
            AdRequest.Builder builder = new AdRequest.Builder();

            // A configured, non-empty test device id is added to the request; an empty or null id
            // adds nothing.
            if (!TextUtils.isEmpty(TestAdConfig.sAdmobDeviceId)) {
                builder = builder.addTestDevice(TestAdConfig.sAdmobDeviceId);
            }

            AdRequest request = builder.build();
            try {
                loader.loadAd(request);
            } catch (Exception e) {
                // Only a synchronous exception from loadAd is handled here, reported by its
                // message; asynchronous failures arrive through onAdFailedToLoad.
                onLoadFailed(e.getMessage());
            }
        } else {
            onLoadFailed("null loader");
        }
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

    /**
     * Builds and holds the SDK AdLoader for one request; its listeners call back into the outer
     * loader's onLoadSucceed and onLoadFailed and read its source info and config id.
     */
    class AdmobLoader{
        private AdLoader mAdLoader;
        /**
         * Weak, so this listener does not keep a delivered ad reachable; once the wrapper is
         * collected, onAdOpened does nothing.
         */
        WeakReference<AdmobNativeAds> mAds;
        
        public AdmobLoader(Context context){
            AdLoader.Builder builder = null;
            try {
                // Any Throwable here leaves builder null, so mAdLoader stays null and requestAd
                // reports "null loader".
                builder = new AdLoader.Builder(context, getPlacementId());
            } catch (Throwable t) {
                ThrowableExtension.printStackTrace(t);
            }

            if(builder != null) {
                // The chain registers both ad formats and the shared AdListener. Its options ask
                // for a single portrait image returned as URLs and for videos that start muted;
                // build() then creates the loader.
                mAdLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                                final AdmobNativeAds ads = new AdmobNativeAds(appInstallAd, mSourceInfo, adExpireTime, mConfigId);
                                // Overwritten on every load, so onAdOpened acts on the latest
                                // wrapper created by this AdmobLoader.
                                mAds = new WeakReference<AdmobNativeAds>(ads);
                                onLoadSucceed(ads);
                            }
                        })
                        .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(NativeContentAd contentAd) {
                                final AdmobNativeAds ads = new AdmobNativeAds(contentAd, mSourceInfo, adExpireTime, mConfigId);
                                mAds = new WeakReference<AdmobNativeAds>(ads);
                                onLoadSucceed(ads);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                /**
                                 * Error codes 0 and 1 are reported to the loader type as internal errors.
                                 */
                                if(errorCode == 0 || errorCode == 1){
                                    NativeAdsLoaderType.admob_native.onInternalError();
                                }
                                // Every failure is recorded with its error code and the request's
                                // identifiers before being reported to the base loader as an int
                                // code.
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("ad_space", mSourceInfo.adSpace);
                                param.put("config_id", mConfigId);
                                param.put("loader_id", getLoaderType().getName());
                                param.put("placement", getPlacementId());
                                param.put("error_code", errorCode);
                                AdManager.sDataCollect.recordData("ADMOB_ERROR_CODE_HADES", param);
                                if (AdManager.sDebugMode) {
                                    AdLog.e(mSourceInfo, "admob error code: " + errorCode);
                                }
                                onLoadFailed(errorCode);

                                // The SDK base method is called only after the loader has already
                                // been told of the failure.
                                super.onAdFailedToLoad(errorCode);
                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();
                                // An opened ad counts as a click on the wrapper created by this
                                // loader, but only while that wrapper is still reachable.
                                if(mAds != null){
                                    final AdmobNativeAds ads = mAds.get();
                                    if(ads != null) {
                                        ads.onClick(AdManager.sContext);
                                    }
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setRequestMultipleImages(false)
                                .setReturnUrlsForImageAssets(true)
                                .setImageOrientation(NativeAdOptions.ORIENTATION_PORTRAIT)
                                .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                                .build())
                        .build();
            }
        }
        
        /**
         * Returns null when the AdLoader.Builder constructor threw.
         */
        public AdLoader getAdLoader(){
            return mAdLoader;
        }
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.admob_native;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }
}
