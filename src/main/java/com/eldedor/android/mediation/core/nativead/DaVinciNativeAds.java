/*
 * Adapts a DaVinci native ad to the shared NativeAds contract. The constructor passes source info,
 * expiry and weight to the base class and keeps the ad. The overrides report the fixed ids 1 and
 * 6, and an inner view helper binds a view to the ad for clicks. destroy releases base-class state
 * first and then the wrapped ad.
 */
package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.goblin.NativeAd;
import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;

/**
 * Wraps a DaVinci native ad. Text and URL getters read straight from it, and the default expiry comes from the
 * ad itself rather than a fixed span.
 */
public class DaVinciNativeAds extends NativeAds {
    private static final String TAG = "DaVinciNativeAds";

    private NativeAd mAd;

    public DaVinciNativeAds(NativeAd ad, AdsSourceInfo sourceInfo, long expireTime, int weight) {
        super(sourceInfo, expireTime, weight);
        mAd = ad;
    }

    @Override
    protected String getIconUrl() {
        return mAd.getIconUrl();
    }

    @Override
    protected String getBannerUrl() {
        return mAd.getBannerUrl();
    }

    @Override
    public String getActionTitle() {
        return mAd.getActionTitle();
    }

    @Override
    public String getTitle() {
        return mAd.getTitle();
    }

    @Override
    public String getDescription() {
        return mAd.getDescription();
    }

    @Override
    protected int getSSPId() {
        return 1;
    }

    @Override
    public int getAdsType() {
        return 6;
    }

    @Override
    public long getDefaultExpireTime() {
        return mAd.getExpireTime();
    }

    /**
     * Returns the wrapped ad itself so callers can use calls the base class does not expose.
     */
    public NativeAd getDaVinciAds() {
        return mAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd.destroy();
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new DaVinciAdViewHelper();
    }

    /**
     * Returned from newAdViewHelper, so each helper reads the enclosing ad's mAd field and not a
     * copy.
     */
    private class DaVinciAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> context: " + context + " view: " + v);
            }
            boolean result = false;
            // Reports success only when both the view and the ad are non-null; the ad then
            // receives the whole view for click handling.
            if (v != null && mAd != null) {
                mAd.registerView(v);
                result = true;
            }
            return result;
        }

        /**
         * Only logs, in debug mode; the ad stays bound to whatever view registerView gave it.
         */
        @Override
        public void unRegisterClickView() {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> view: " + mFirstRegisterClickView);
            }
        }
    }
}
