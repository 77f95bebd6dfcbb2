package com.eldedor.android.mediation.loader.nativeloader;

import android.text.TextUtils;

import com.eldedor.android.mediation.core.nativead.MyTargetNativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.my.target.nativeads.NativeAd;

/**
 * Load listener for one request. Every callback reports to the loader exactly once.
 */
class MyTargetNativeLoader$1 implements NativeAd.NativeAdListener {
    final MyTargetNativeLoader loader;

    MyTargetNativeLoader$1(MyTargetNativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoad(final NativeAd nativeAd) {
        // An ad without a banner is a failure, so wrappers are only built around ads that have a
        // banner.
        if (nativeAd == null || nativeAd.getBanner() == null) {
            loader.onLoadFailed("null ad banner");
        } else {
            MyTargetNativeAds myTargetNativeAds = loader.generateMyTargetAds(nativeAd);
            loader.onLoadSucceed(myTargetNativeAds);
        }
    }

    @Override
    public void onNoAd(String reason, NativeAd nativeAd) {
        // Null or empty reasons are not recorded, but they are still passed on as the failure
        // reason.
        if (!TextUtils.isEmpty(reason)) {
            AdManager.sDataCollect.recordData("MyTargetFailedReason", reason);
        }
        loader.onLoadFailed(reason);
    }

    @Override
    public void onClick(NativeAd nativeAd) {

    }
}
