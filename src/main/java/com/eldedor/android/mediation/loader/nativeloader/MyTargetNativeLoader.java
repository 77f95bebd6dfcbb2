/*
 * Loads one myTarget native ad for a numeric slot id and reports it through the base loader's
 * success and failure callbacks. requestAd parses the slot id, creates a NativeAd, attaches a
 * LoadListener and starts the load. On success, generateMyTargetAds wraps the ad and swaps its
 * listener for a ClickForwarder, so later callbacks only forward clicks. On timeout, the listener
 * is cleared and a timeout event is recorded.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.eldedor.android.mediation.core.nativead.MyTargetNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.my.target.nativeads.NativeAd;

import java.util.HashMap;

public class MyTargetNativeLoader extends NativeAdsLoader{

    private NativeAd mNativeAd;
    /**
     * Load limit returned by getMaxTimeOutTime; timeouts are enabled by supportTimeOut.
     */
    private static final long MAX_LOAD_TIME = 10000;
    private String mSlotId;
    public MyTargetNativeLoader(AdsSourceInfo sourceInfo, String slotId, int configId){
        super(sourceInfo, configId);
        this.mSlotId = slotId;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.my_target_native;
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    public String getPlacementId() {
        return mSlotId;
    }

    @Override
    public void requestAd(Context context, int count) {
        try {
            // The placement must be a decimal integer. A value such as "abc", or a null one,
            // throws NumberFormatException and is reported as a load failure.
            int slotId = Integer.valueOf(getPlacementId());
            mNativeAd = new NativeAd(slotId,context);
            mNativeAd.setListener(new LoadListener(this));
            mNativeAd.load();
        } catch (NumberFormatException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            onLoadFailed(e);
        }
    }

    @Override
    public void onTimeOut() {
        // Detaching the listener means a load that finishes after the timeout no longer calls back
        // into this loader.
        mNativeAd.setListener(null);
        // The timeout event carries the ad space, config id, loader name and placement, so it can
        // be traced to one configuration.
        HashMap<String, Object> data = new HashMap<>();
        data.put("ad_space", mSourceInfo.adSpace);
        data.put("config_id", mConfigId);
        data.put("loader_id", getLoaderType().getName());
        data.put("placement", getPlacementId());
        AdManager.sDataCollect.recordData(
                "MY_TARGET_NATIVE_ADS_TIMEOUT_HADES", data);
    }

    @Override
    public long getMaxTimeOutTime() {
        return MAX_LOAD_TIME;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

    /**
     * Setting a ClickForwarder on the same NativeAd replaces the LoadListener. From here on, load
     * callbacks are ignored and clicks go to the new wrapper.
     */
    final MyTargetNativeAds generateMyTargetAds(final NativeAd nativeAd) {
        MyTargetNativeAds myTargetNativeAds = new MyTargetNativeAds(nativeAd,mSourceInfo,adExpireTime,mConfigId);
        nativeAd.setListener(new ClickForwarder(this, myTargetNativeAds));
        return myTargetNativeAds;
    }

    static class LoadListener implements NativeAd.NativeAdListener {
        final MyTargetNativeLoader loader;

        LoadListener(MyTargetNativeLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onLoad(final NativeAd nativeAd) {
            // A load callback with no ad or no banner counts as a failure with the reason "null ad
            // banner".
            if (nativeAd == null || nativeAd.getBanner() == null) {
                loader.onLoadFailed("null ad banner");
            } else {
                MyTargetNativeAds myTargetNativeAds = loader.generateMyTargetAds(nativeAd);
                loader.onLoadSucceed(myTargetNativeAds);
            }
        }

        @Override
        public void onNoAd(String reason, NativeAd nativeAd) {
            // Only non-empty reasons are recorded under "MyTargetFailedReason". An empty or null
            // reason still fails the load.
            if (!TextUtils.isEmpty(reason)) {
                AdManager.sDataCollect.recordData("MyTargetFailedReason", reason);
            }
            loader.onLoadFailed(reason);
        }

        @Override
        public void onClick(NativeAd nativeAd) {

        }
    }

    static class ClickForwarder implements NativeAd.NativeAdListener {
        final MyTargetNativeLoader loader;
        final MyTargetNativeAds myTargetNativeAds;

        ClickForwarder(MyTargetNativeLoader loader, MyTargetNativeAds myTargetNativeAds) {
            this.loader = loader;
            this.myTargetNativeAds = myTargetNativeAds;
        }

        @Override
        public void onLoad(NativeAd nativeAd) {

        }

        @Override
        public void onNoAd(String reason, NativeAd nativeAd) {

        }

        @Override
        public void onClick(NativeAd nativeAd) {
            // Holds no context of its own, so clicks use the shared AdManager.sContext.
            myTargetNativeAds.onClick(AdManager.sContext);
        }
    }
}
