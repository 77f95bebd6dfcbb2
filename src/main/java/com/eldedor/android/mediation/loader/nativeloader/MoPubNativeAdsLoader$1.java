package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

/**
 * Passes MoPub load results to the loader. Each callback ends in exactly one onLoadSucceed or
 * onLoadFailed.
 */
class MoPubNativeAdsLoader$1 implements MoPubNative.MoPubNativeNetworkListener {
    final MoPubNativeAdsLoader loader;
    final Context context;

    MoPubNativeAdsLoader$1(MoPubNativeAdsLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onNativeLoad(final NativeAd nativeAd) {
        // A null ad counts as a failure with an empty reason.
        if (nativeAd == null) {
            onNativeFail(null);
        } else {
            loader.onLoadSucceed(loader.createMoPubNativeAds(context, nativeAd));
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // A null error code gives an empty reason string, never null.
        String errorStr = "";
        if (errorCode != null) {
            errorStr = errorCode.toString();
        }
        loader.onLoadFailed(errorStr);
    }
}
