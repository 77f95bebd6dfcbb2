package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;

/**
 * A Flurry native ad; texts and URLs are its named assets. The loader opened a Flurry session for
 * it, which ends when the ad is destroyed. While the ad shows full screen, destroying it waits until
 * the full screen closes.
 */
public class FlurryNativeAds extends NativeAds {
    private static final String TAG = "FlurryNativeAds";

    private Context mContext;
    private FlurryAdNative mAd;
    private boolean mFullScreen = false;
    private boolean mDestroyPending = false;

    public FlurryNativeAds(Context context, FlurryAdNative ad, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mContext = context;
        mAd = ad;
    }

    private String asset(String name) {
        FlurryAdNativeAsset asset = mAd.getAsset(name);
        return asset == null ? null : asset.getValue();
    }

    @Override
    protected int getSSPId() {
        return 3;
    }

    @Override
    public int getAdsType() {
        return 7;
    }

    @Override
    public String getTitle() {
        return asset("headline");
    }

    @Override
    public String getDescription() {
        return asset("summary");
    }

    @Override
    public String getActionTitle() {
        return asset("callToAction");
    }

    @Override
    protected String getIconUrl() {
        return asset("secImage");
    }

    @Override
    protected String getBannerUrl() {
        return asset("secHqImage");
    }

    public void onShowFullScreen() {
        mFullScreen = true;
    }

    public void onCloseFullScreen() {
        mFullScreen = false;
        if (mDestroyPending) {
            mDestroyPending = false;
            destroyAd();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mFullScreen) {
            mDestroyPending = true;
        } else {
            destroyAd();
        }
    }

    private void destroyAd() {
        mAd.destroy();
        FlurryAgent.onEndSession(mContext);
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new FlurryAdViewHelper();
    }

    private class FlurryAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mAd: " + mAd + " view: " + v);
            }
            if (v == null) {
                return false;
            }
            mAd.setTrackingView(v);
            setFirstRegisterClickView(v);
            return true;
        }

        @Override
        public void unRegisterClickView() {
            mAd.removeTrackingView();
        }
    }
}
