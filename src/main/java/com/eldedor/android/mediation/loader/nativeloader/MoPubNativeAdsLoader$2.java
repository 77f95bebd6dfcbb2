package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.support.annotation.aa;
import android.support.annotation.z;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.StaticNativeAd;

/**
 * A minimal renderer that only lets the MoPubNative have one registered. Its view is a bare
 * LinearLayout and renderAdView draws nothing.
 */
class MoPubNativeAdsLoader$2 implements MoPubAdRenderer {
    final MoPubNativeAdsLoader loader;

    MoPubNativeAdsLoader$2(MoPubNativeAdsLoader loader) {
        this.loader = loader;
    }

    @z
    @Override
    public View createAdView(@z Context context, @aa ViewGroup parent) {
        return new LinearLayout(context);
    }

    @Override
    public void renderAdView(@z View view, @z BaseNativeAd nativeAd) {

    }

    @Override
    public boolean supports(@z BaseNativeAd nativeAd) {
        // Only static native ads are accepted. Other ad kinds get no renderer from here.
        return nativeAd instanceof StaticNativeAd;
    }
}
