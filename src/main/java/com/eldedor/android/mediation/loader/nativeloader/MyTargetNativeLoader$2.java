package com.eldedor.android.mediation.loader.nativeloader;

import com.eldedor.android.mediation.core.nativead.MyTargetNativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.my.target.nativeads.NativeAd;

/**
 * Installed after a successful load. Load and no-ad callbacks are ignored so they cannot report to
 * the loader a second time.
 */
class MyTargetNativeLoader$2 implements NativeAd.NativeAdListener {
    final MyTargetNativeLoader loader;
    final MyTargetNativeAds myTargetNativeAds;

    MyTargetNativeLoader$2(MyTargetNativeLoader loader, MyTargetNativeAds myTargetNativeAds) {
        this.loader = loader;
        this.myTargetNativeAds = myTargetNativeAds;
    }

    @Override
    public void onLoad(NativeAd nativeAd) {

    }

    @Override
    public void onNoAd(String s, NativeAd nativeAd) {

    }

    @Override
    public void onClick(NativeAd nativeAd) {
        final MyTargetNativeAds nativeAds = myTargetNativeAds;
        // Uses the app-wide context from AdManager, since no request context is kept here.
        nativeAds.onClick(AdManager.sContext);
    }
}
