/*
 * Loads an AdMob interstitial on the application context and optionally tags a configured test
 * device. It reports the outcome to the base loader. On failure it clears mAds, records the error
 * code with ad space, config, loader and placement to the data collector, and calls onLoadFailed.
 * On load it wraps the loaded InterstitialAd and swaps its listener, so close, leave-application
 * and open events reach the wrapper as onClose, onClick and onShown. Timeout handling is switched
 * off.
 */
package com.eldedor.android.mediation.loader.interstitialloader;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.eldedor.android.mediation.core.interstitialad.AdmobInterstitialAds;
import com.eldedor.android.mediation.loader.InterstitialAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.InterstitialAdsLoaderType;
import com.eldedor.android.mediation.utility.TestAdConfig;

import java.util.HashMap;

public class AdmobInterstitialLoader extends InterstitialAdsLoader {
    private String mPlacementId;
    /**
     * Current SDK ad, replaced on every loadAd and set to null when a load fails.
     */
    InterstitialAd mAds;

    public AdmobInterstitialLoader(AdsSourceInfo sourceInfo, String placementId, int configId) {
        super(sourceInfo, configId);
        mPlacementId = placementId;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public void loadAd(Context context) {
        // The InterstitialAd is built on the application context rather than the caller's context.
        context = context.getApplicationContext();
        mAds = new InterstitialAd(context);
        mAds.setAdUnitId(getPlacementId());
        AdRequest.Builder bd = new AdRequest.Builder();
        // The test device is added only when an id is configured; TextUtils.isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(TestAdConfig.sAdmobDeviceId)) {
            bd.addTestDevice(TestAdConfig.sAdmobDeviceId);
        }
        AdRequest adRequest = bd.build();
        mAds.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Cleared before reporting, so generateAdmobAds returns null for this failed ad.
                mAds = null;
                //hades
                HashMap<String, Object> data = new HashMap<>();
                data.put("ad_space", mSourceInfo.adSpace);
                data.put("config_id", mConfigId);
                data.put("loader_id", getLoaderType().getName());
                data.put("placement", getPlacementId());
                data.put("error_code", errorCode);
                AdManager.sDataCollect.recordData("ADMOB_ERROR_CODE_HADES", data);

                //通知到外面
                onLoadFailed(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Null when mAds was cleared or is not yet loaded, which is then reported as "not
                // loaded".
                AdmobInterstitialAds admobInterstitialAds= generateAdmobAds();
                if(admobInterstitialAds != null) {
                    onLoadSucceed(admobInterstitialAds);
                }else{
                    onLoadFailed("not loaded");
                }
            }
        });
        try {
            mAds.loadAd(adRequest);
        }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
        }
    }

    final AdmobInterstitialAds generateAdmobAds() {
        // Wraps only an ad the SDK reports as loaded; otherwise returns null.
        if (mAds != null && mAds.isLoaded()) {
            final AdmobInterstitialAds ads = new AdmobInterstitialAds(mAds, mSourceInfo, adExpireTime, mConfigId);
            // Replacing the listener detaches the load-phase callbacks; from here on only display
            // events are forwarded.
            mAds.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ads.onClose();
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the application is counted as a click, recorded against the SDK-wide
                    // context.
                    ads.onClick(AdManager.sContext);
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    ads.onShown(AdManager.sContext);
                }
            });
            ads.sourceInfo = mSourceInfo;

            return ads;
        }
        return null;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return InterstitialAdsLoaderType.admob_interstitial;
    }

    @Override
    protected int getSSPId() {
        return 4;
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
        return mPlacementId;
    }
}
