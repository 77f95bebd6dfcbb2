package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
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

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        return new LinearLayout(context);
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull BaseNativeAd nativeAd) {

    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        // Only static native ads are accepted. Other ad kinds get no renderer from here.
        return nativeAd instanceof StaticNativeAd;
    }
}
