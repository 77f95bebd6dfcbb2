package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.daltedex.goblin.k;
import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;

/**
 * Wraps a k ad. Text and URL getters read straight from it, and the default expiry comes from the
 * ad itself rather than a fixed span.
 */
public class DaVinciNativeAds extends NativeAds {
    private static final String TAG = "DaVinciNativeAds";

    private k mAd;

    public DaVinciNativeAds(k ad, AdsSourceInfo sourceInfo, long expireTime, int weight) {
        super(sourceInfo, expireTime, weight);
        mAd = ad;
    }

    @Override
    protected String getIconUrl() {
        return mAd.d();
    }

    @Override
    protected String getBannerUrl() {
        return mAd.e();
    }

    @Override
    public String getActionTitle() {
        return mAd.f();
    }

    @Override
    public String getTitle() {
        return mAd.g();
    }

    @Override
    public String getDescription() {
        return mAd.h();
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
        return mAd.i();
    }

    public k getDaVinciAds() {
        return mAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd.b();
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new DaVinciAdViewHelper();
    }

    private class DaVinciAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> context: " + context + " view: " + v);
            }
            boolean result = false;
            // Returns false without touching the ad when the view or the ad is null. Otherwise the
            // view is handed to the ad and counted as registered.
            if (v != null && mAd != null) {
                mAd.a(v);
                result = true;
            }
            return result;
        }

        @Override
        public void unRegisterClickView() {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> view: " + mFirstRegisterClickView);
            }
        }
    }
}
