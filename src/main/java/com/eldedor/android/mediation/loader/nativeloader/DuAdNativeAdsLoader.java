/*
 * Loads a native ad through the DU ad SDK. The constructor parses the placement as a numeric id
 * and registers it with DuAdConfigManager. requestAd keeps the pending DuNativeAd in mDuNativeAd,
 * destroying any earlier pending one first, and its listener reports load success or failure. On
 * success, createDuAdNativeAds wraps the ad, releases the loader's hold on it and swaps in a
 * listener that forwards clicks to the wrapper. Timeouts are not supported.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.eldedor.android.mediation.core.nativead.DuAdNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.DuAdConfigManager;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;

public class DuAdNativeAdsLoader extends NativeAdsLoader {

    public final static String AD_TYPE = "DuAdNative";
    private DuNativeAd mDuNativeAd;
    private int mDuPid;
    private String mPlacementId;

    public DuAdNativeAdsLoader(AdsSourceInfo sourceInfo, String placementId, int configId) {
        super(sourceInfo, configId);
        mPlacementId = placementId;
        // A non-numeric placement such as "abc" makes construction fail with
        // IllegalArgumentException, so no loader is created for a bad id.
        try {
           mDuPid = Integer.parseInt(placementId);
        } catch (NumberFormatException e) {
           throw new IllegalArgumentException("invalid du ad placement id, please set correct id!");
        }

        // The placement is registered only after its id has parsed.
        DuAdConfigManager.getInstance().addNativePlacementId(placementId);
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.dunative_native;
    }

    @Override
    protected int getSSPId() {
        return 17;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public void requestAd(final Context context, int count) {
        // Runs on the previous request's object, if any and not yet delivered, before the field is replaced.
        if(mDuNativeAd != null) {
            mDuNativeAd.destroy();
        }

        mDuNativeAd = new DuNativeAd(context, mDuPid);
        mDuNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd loadedAd, AdError error) {
                // A null error is reported as an empty message.
                String errMessage = "";
                if (error != null) {
                    errMessage = error.getErrorMessage();
                }
                onLoadFailed(errMessage);
            }

            @Override
            public void onAdLoaded(DuNativeAd loadedAd) {
                // The context captured here is the one the wrapper later receives on each click.
                onLoadSucceed(createDuAdNativeAds(loadedAd, context));
            }

            @Override
            public void onClick(DuNativeAd clickedAd) {

            }
        });

        // Only exceptions thrown synchronously by load() are caught; their message becomes the
        // failure reason.
        try{
            mDuNativeAd.load();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            onLoadFailed(e.getMessage());
        }
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public void onTimeOut() {

    }

    /**
     * Returns null without touching any listener when loadedAd or context is null.
     */
    final DuAdNativeAds createDuAdNativeAds(final DuNativeAd loadedAd, final Context context) {
        DuAdNativeAds temp = null;
        if (loadedAd != null && context != null) {
            final DuAdNativeAds ads = new DuAdNativeAds(loadedAd, AD_TYPE, mSourceInfo, adExpireTime, mConfigId);
            // Clearing the field hands the ad to its wrapper, so the next requestAd does not
            // destroy an ad that was already delivered.
            if (mDuNativeAd == loadedAd) {
                mDuNativeAd = null;
            }
            // Replaces the load listener; from here on only clicks are acted on, and each is
            // passed to the wrapper with the request's context.
            loadedAd.setMobulaAdListener(new DuAdListener() {
                @Override
                public void onError(DuNativeAd loadedAd, AdError error) {

                }

                @Override
                public void onAdLoaded(DuNativeAd loadedAd) {
                }

                @Override
                public void onClick(DuNativeAd clickedAd) {
                    ads.onClick(context);
                }
            });
            temp = ads;
        }

        return temp;
    }
}
