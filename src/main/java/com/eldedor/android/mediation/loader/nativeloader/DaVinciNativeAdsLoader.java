/*
 * Loads a native ad from the goblin SDK. It uses the ad space from the source info as the SDK
 * source code and requests a 2:1 size derived from the screen width. Each requestAd builds a new
 * request and reports success with a DaVinciNativeAds whose expiry comes from the loaded ad
 * itself. Clicks are forwarded to that wrapper, and every load attempt is recorded with its source
 * code. Timeouts are not supported.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;

import com.daltedex.goblin.AdListener;
import com.daltedex.goblin.BaseAd;
import com.daltedex.goblin.NativeAd;
import com.eldedor.android.mediation.core.nativead.DaVinciNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;

public class DaVinciNativeAdsLoader extends NativeAdsLoader {
    public int sourceCode;

    private int mWidth = 0;
    private int mHeight = 0;

    public DaVinciNativeAdsLoader(AdsSourceInfo sourceInfo, int configId) {
        super(sourceInfo, configId);
        // The ad space is used as the SDK source code.
        this.sourceCode = sourceInfo.adSpace;

        // Computed once per loader from the shared AdManager context; a 1080-pixel-wide screen
        // gives a request size of 1080 x 540.
        mWidth = AdManager.sContext.getResources().getDisplayMetrics().widthPixels;
        mHeight = mWidth / 2;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.da_vinci;
    }

    @Override
    public void requestAd(final Context context, int count) {
        NativeAd request = new NativeAd(context,
                 sourceCode,
                 mWidth,
                 mHeight);
        request.setAdListener(new AdListener() {
            // Set only in onAdLoaded, so a click reported before a successful load is ignored.
            DaVinciNativeAds mAds;
            @Override
            public void onError(BaseAd nativeAd, int errorCode, String message) {
                onLoadFailed(errorCode, message);
            }

            @Override
            public void onAdLoaded(BaseAd nativeAd) {
                mAds = createDaVinciNativeAd((NativeAd)nativeAd);
                onLoadSucceed(mAds);
            }

            @Override
            public void onAdShown(BaseAd nativeAd) {

            }

            @Override
            public void onAdClicked(BaseAd nativeAd) {
                if(mAds != null) {
                    mAds.onClick(context);
                }
            }
        });

        request.loadAd();
        // Recorded right after loadAd is started, whatever its later outcome.
        AdManager.sDataCollect.recordData("LOAD_DA_VINCI_AD", sourceCode);
    }

    final DaVinciNativeAds createDaVinciNativeAd(NativeAd nativeAd) {
        // Uses the SDK ad's own expire time instead of the loader's adExpireTime.
        return new DaVinciNativeAds(nativeAd, mSourceInfo, nativeAd.getExpireTime(), mConfigId);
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
    protected int getSSPId() {
        return 1;
    }

    @Override
    public String getPlacementId() {
        // Returns null; this loader identifies its slot by sourceCode instead of a placement
        // string.
        return null;
    }
}
