/*
 * Loads one Facebook Audience Network banner and hands it over as FacebookBannerAds. loadAd picks
 * a size and creates the AdView with the placement id. Its listener reports errors and, on
 * success, calls createBannerAds. createBannerAds rewires the listener to forward clicks to the
 * wrapper and releases the view. Unlike the AdMob loader, this one declares a 10-second timeout.
 * onTimeOut detaches the listener and destroys any view still being loaded.
 */
package com.eldedor.android.mediation.loader.bannerloader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.eldedor.android.mediation.core.bannerad.FacebookBannerAds;
import com.eldedor.android.mediation.loader.BannerAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.BannerAdsLoaderType;
import com.eldedor.android.mediation.sdk.BannerSize;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;

import java.util.HashMap;

public class FacebookBannerAdsLoader extends BannerAdsLoader {

    private static final long FB_MAX_LOAD_TIME = 10 * 1000;
    private String mPlacementId;
    private AdView mAdView;
    Context mContext;

    public FacebookBannerAdsLoader(AdsSourceInfo adsSourceInfo, String placementId, int configId) {
        super(adsSourceInfo, configId);
        mPlacementId = placementId;
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return BannerAdsLoaderType.facebook_banner;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public void onTimeOut() {
        // Once createBannerAds has run the field is null, so a late timeout does not touch a
        // banner that was already handed over.
        if (mAdView != null) {
            // Detaching the listener before destroy keeps a late onError or onAdLoaded from
            // reporting a result the loader has given up on.
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
        }
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public void loadAd(Context ctx) {
        if (mAdView != null) {
            mAdView.destroy();
        }

        mContext = ctx;
        // Unset and 320x50 sizes both map to BANNER_HEIGHT_50; only 300x250 selects the rectangle.
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        if (mSourceInfo.bannerSize != null) {
            if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_320x50)) {
                adSize = AdSize.BANNER_HEIGHT_50;
            } else if (mSourceInfo.bannerSize.equals(BannerSize.BANNER_300x250)) {
                adSize = AdSize.RECTANGLE_HEIGHT_250;
            }
        }
        mAdView = new AdView(ctx, getPlacementId(), adSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (adError != null) {
                    onLoadFailed(adError.getErrorCode());
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("ad_space", mSourceInfo.adSpace);
                    data.put("config_id", mConfigId);
                    data.put("loader_id", getLoaderType().getName());
                    data.put("placement", getPlacementId());
                    data.put("error_code", adError.getErrorCode());
                    AdManager.sDataCollect.recordData("FACEBOOK_ERROR_CODE_HADES", data);
                } else {
                    // Without an AdError there is no code, so the failure is reported with an
                    // empty string and nothing is recorded.
                    onLoadFailed("");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookBannerAds bannerAds = createBannerAds();
                onLoadSucceed(bannerAds);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mAdView.loadAd();
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    final FacebookBannerAds createBannerAds() {
        final FacebookBannerAds ads = new FacebookBannerAds(mAdView, mSourceInfo, adExpireTime, mConfigId);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Only clicks are forwarded after hand-off; errors, loads and impressions are
                // ignored.
                ads.onClick(mContext);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Clearing the field keeps a later loadAd or onTimeOut from destroying the view the
        // wrapper now owns.
        mAdView = null;
        return ads;
    }

}
