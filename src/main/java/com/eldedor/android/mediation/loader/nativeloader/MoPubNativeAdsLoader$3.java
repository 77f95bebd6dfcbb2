package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.view.View;

import com.eldedor.android.mediation.core.nativead.MoPubNativeAds;
import com.mopub.nativeads.NativeAd;

/**
 * Per-ad event listener. Clicks go to the wrapper with the context captured at request time, and
 * impressions are ignored.
 */
class MoPubNativeAdsLoader$3 implements NativeAd.MoPubNativeEventListener {
    final MoPubNativeAdsLoader loader;
    final MoPubNativeAds ads;
    final Context context;

    MoPubNativeAdsLoader$3(MoPubNativeAdsLoader loader, MoPubNativeAds ads, Context context) {
        this.loader = loader;
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onImpression(View view) {

    }

    @Override
    public void onClick(View view) {
        this.ads.onClick(context);
    }
}
