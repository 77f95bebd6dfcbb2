/*
 * Loads one AdMob banner and hands it over wrapped in AdMobBannerAds. loadAd builds a new AdView
 * sized from the source info's banner size. Its listener reports failures to the base loader and
 * to AdManager's data collection, and on success calls createBannerAds. createBannerAds swaps in a
 * second listener that forwards close and open events to the wrapper, then drops the loader's
 * reference so the next loadAd starts from a new view. Timeouts are not supported for this source.
 */
package com.eldedor.android.mediation.loader.bannerloader;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.eldedor.android.mediation.core.bannerad.AdMobBannerAds;
import com.eldedor.android.mediation.loader.BannerAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.BannerAdsLoaderType;
import com.eldedor.android.mediation.sdk.BannerSize;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;

import java.util.HashMap;

public class AdMobBannerAdsLoader extends BannerAdsLoader {

    private String mPlacementId;
    private AdView mAdView;
    Context mContext;

    public AdMobBannerAdsLoader(AdsSourceInfo adsSourceInfo, String placementId, int configId) {
        super(adsSourceInfo, configId);
        mPlacementId = placementId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.admob_banner;
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        // Zero, to match supportTimeOut returning false.
        return 0;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public void loadAd(Context ctx) {
        // A view still held here was never handed over, because createBannerAds clears the field,
        // so it is destroyed before being replaced.
        if (mAdView != null) {
            mAdView.destroy();
        }

        // The context is kept for the click report made from the second listener.
        mContext = ctx;
        mAdView = new AdView(mContext);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdUnitId(mPlacementId);

        // SMART_BANNER is used when no size is set or the size matches neither 320x50 nor 300x250.
        AdSize adSize = AdSize.SMART_BANNER;
        if (mSourceInfo.bannerSize != null) {
            if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_320x50)) {
                adSize = AdSize.BANNER;
            } else if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_300x250)) {
                adSize = AdSize.MEDIUM_RECTANGLE;
            }
        }
        mAdView.setAdSize(adSize);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The base loader is told first. The error record then carries the ad space,
                // config id, loader name, placement and AdMob's error code.
                onLoadFailed(errorCode);
                HashMap<String, Object> data = new HashMap<>();
                data.put("ad_space", mSourceInfo.adSpace);
                data.put("config_id", mConfigId);
                data.put("loader_id", getLoaderType().getName());
                data.put("placement", getPlacementId());
                data.put("error_code", errorCode);
                AdManager.sDataCollect.recordData("ADMOB_ERROR_CODE_HADES", data);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Building the wrapper replaces this listener and hands the view off.
                AdMobBannerAds bannerAds = createBannerAds();
                onLoadSucceed(bannerAds);
            }
        });

        mAdView.loadAd(adRequest);
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    final AdMobBannerAds createBannerAds() {
        final AdMobBannerAds ads = new AdMobBannerAds(mAdView, mSourceInfo, adExpireTime, mConfigId);
        // After hand-off only close and open matter, and opening the ad is counted as a click on
        // the wrapper.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                ads.onClose();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                ads.onClick(mContext);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // Clearing the field stops a later loadAd or reuse from destroying the view the wrapper
        // now owns.
        mAdView = null;
        return ads;
    }

}
