package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.eldedor.android.mediation.core.nativead.MoPubNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

/**
 * Loads one MoPub native ad per request for a single ad unit. The ad unit id is fixed at
 * construction.
 */
public class MoPubNativeAdsLoader extends NativeAdsLoader {
    private static final String AD_TYPE = "MoPubnativeNative";
    private static long MOPUB_MAX_LOAD_TIME = 10000;
    private String mAdUnitId;

    /**
     *
     * @param adsSourceInfo the config of ads
     * @param adUnitId adUnit id for mopub ads
     */
    public MoPubNativeAdsLoader(AdsSourceInfo adsSourceInfo, String adUnitId, int mConfigId) {
        super(adsSourceInfo, mConfigId);
        this.mAdUnitId = adUnitId;
        // Rejects a null or empty ad unit id here, so requestAd never builds a MoPubNative without
        // one.
        if (TextUtils.isEmpty(mAdUnitId)) {
            throw new IllegalArgumentException("no mopubnative adunit id !!!!! please set correct id");
        }
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.mopub_native;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    private MoPubNative mMoPubNative;

    @Override
    public void requestAd(final Context context, int count) {
        // Only one MoPubNative is kept per loader, so the earlier instance is destroyed before it
        // is replaced.
        if (mMoPubNative != null) {
            mMoPubNative.destroy();
        }
        // NoSuchMethodError means the linked MoPub SDK lacks this constructor. It is reported as a
        // load failure and no request is made.
        try {
            mMoPubNative = new MoPubNative(context, mAdUnitId,
                    new MoPubNativeAdsLoader$1(this, context));
        } catch (NoSuchMethodError e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
            return;
        }
        // The renderer is registered before makeRequest. It only accepts StaticNativeAd.
        mMoPubNative.registerAdRenderer(new MoPubNativeAdsLoader$2(this));
        // Asks only for title, text, icon, main image and call-to-action text.
        final EnumSet<RequestParameters.NativeAdAsset> pplNativeAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );

        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(pplNativeAssets)
                .build();
        // Exceptions thrown by the request become load failures instead of reaching the caller.
        try {
            mMoPubNative.makeRequest(requestParameters);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
        }
    }

    @Override
    public String getPlacementId() {
        return mAdUnitId;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    @Override
    public long getMaxTimeOutTime() {
        return MOPUB_MAX_LOAD_TIME;
    }

    @Override
    public void onTimeOut() {

    }

    /**
     * Returns null for a null ad. Otherwise it wraps the ad and attaches a listener that forwards
     * clicks to the wrapper with the request's context.
     */
    final MoPubNativeAds createMoPubNativeAds(final Context context, NativeAd nativeAd) {
        MoPubNativeAds ret = null;
        if (nativeAd != null) {
            ret = new MoPubNativeAds(nativeAd, AD_TYPE, mSourceInfo, adExpireTime, mConfigId);
            ret.sourceInfo = mSourceInfo;
            nativeAd.setMoPubNativeEventListener(new MoPubNativeAdsLoader$3(this, ret, context));
        }
        return ret;
    }
}
