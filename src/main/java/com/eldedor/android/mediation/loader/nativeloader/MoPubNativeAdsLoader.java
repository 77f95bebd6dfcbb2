/*
 * Loads one MoPub native ad for a configured ad unit and reports the result through the base
 * loader's onLoadSucceed and onLoadFailed. Each requestAd destroys the previous MoPubNative and
 * builds a new one with a LoadListener. It then registers a StaticAdRenderer and requests a fixed
 * set of assets. When an ad arrives, LoadListener wraps it through createMoPubNativeAds, which
 * attaches a ClickForwarder so clicks on the MoPub ad reach the MoPubNativeAds wrapper. Timeouts
 * are enabled, with a fixed limit.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldedor.android.mediation.core.nativead.MoPubNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;

import java.util.EnumSet;

public class MoPubNativeAdsLoader extends NativeAdsLoader {
    /**
     * Type label passed into every MoPubNativeAds wrapper this loader creates.
     */
    private static final String AD_TYPE = "MoPubnativeNative";
    /**
     * Load limit returned by getMaxTimeOutTime; supportTimeOut returns true, so this value applies
     * to every request.
     */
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
        // TextUtils.isEmpty is true for both null and "", so either one makes construction throw
        // and no loader exists without an ad unit id.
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

    /**
     * The request object for the latest requestAd call; it is replaced on each call.
     */
    private MoPubNative mMoPubNative;

    @Override
    public void requestAd(final Context context, int count) {
        // The earlier instance is destroyed before a new one is built, so its listener is not left
        // attached to an abandoned request.
        if (mMoPubNative != null) {
            mMoPubNative.destroy();
        }
        // A NoSuchMethodError from the MoPub constructor is reported as a load failure instead of
        // propagating. The method returns early, so no renderer is registered and no request is
        // made.
        try {
            mMoPubNative = new MoPubNative(context, mAdUnitId,
                    new LoadListener(this, context));
        } catch (NoSuchMethodError e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
            return;
        }
        // The renderer is registered before makeRequest. Its supports method accepts only
        // StaticNativeAd instances.
        mMoPubNative.registerAdRenderer(new StaticAdRenderer(this));
        // Asks for title, body text, icon, main image and call-to-action text.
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
        // Any exception thrown while starting the request is turned into a load failure for this
        // loader.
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
     * Returns null for a null ad. Otherwise it wraps the ad with this loader's source info, expiry
     * time and config id. It then replaces the ad's event listener with a ClickForwarder, which
     * carries the request's context.
     */
    final MoPubNativeAds createMoPubNativeAds(final Context context, NativeAd nativeAd) {
        MoPubNativeAds ret = null;
        if (nativeAd != null) {
            ret = new MoPubNativeAds(nativeAd, AD_TYPE, mSourceInfo, adExpireTime, mConfigId);
            ret.sourceInfo = mSourceInfo;
            nativeAd.setMoPubNativeEventListener(new ClickForwarder(this, ret, context));
        }
        return ret;
    }

    /**
     * Receives MoPub's load result for one request and keeps the context from that requestAd call
     * so the ad wrapper can use it.
     */
    static class LoadListener implements MoPubNative.MoPubNativeNetworkListener {
        final MoPubNativeAdsLoader loader;
        final Context context;

        LoadListener(MoPubNativeAdsLoader loader, Context context) {
            this.loader = loader;
            this.context = context;
        }

        @Override
        public void onNativeLoad(final NativeAd nativeAd) {
            // A null ad is routed through onNativeFail(null), which reports the failure with an
            // empty error string.
            if (nativeAd == null) {
                onNativeFail(null);
            } else {
                loader.onLoadSucceed(loader.createMoPubNativeAds(context, nativeAd));
            }
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            // With no error code, the failure reason stays "". Otherwise it is the code's toString
            // text.
            String errorStr = "";
            if (errorCode != null) {
                errorStr = errorCode.toString();
            }
            loader.onLoadFailed(errorStr);
        }
    }

    /**
     * createAdView returns a bare LinearLayout and renderAdView draws nothing. This renderer only
     * decides, through supports, which ad kinds it accepts.
     */
    static class StaticAdRenderer implements MoPubAdRenderer {
        final MoPubNativeAdsLoader loader;

        StaticAdRenderer(MoPubNativeAdsLoader loader) {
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
            return nativeAd instanceof StaticNativeAd;
        }
    }

    /**
     * Impressions are ignored. Each click calls the wrapper's onClick with the context captured
     * when the ad was requested.
     */
    static class ClickForwarder implements NativeAd.MoPubNativeEventListener {
        final MoPubNativeAdsLoader loader;
        final MoPubNativeAds ads;
        final Context context;

        ClickForwarder(MoPubNativeAdsLoader loader, MoPubNativeAds ads, Context context) {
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
}
