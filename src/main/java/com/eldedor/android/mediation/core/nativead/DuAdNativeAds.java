/*
 * Adapts a DuNativeAd to the NativeAds contract, reporting SSP id 17 and ads type 19. Each text
 * and image getter copes with a null ad: URL getters return null and text getters return an empty
 * string, so filling a view never dereferences a missing ad. The inner view helper binds a view to
 * the ad and later releases it. destroy clears the ad's listener after base-class cleanup.
 */
package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;

import java.util.concurrent.TimeUnit;

public class DuAdNativeAds extends NativeAds {
    private static final String TAG = "DuAdNativeAds";

    private DuNativeAd mDuNativeAd;
    private final String AD_TYPE;

    public DuAdNativeAds(DuNativeAd ad, String adtype, AdsSourceInfo sourceInfo, long expireTime, int weight) {
        super(sourceInfo, expireTime, weight);
        mDuNativeAd = ad;
        AD_TYPE = adtype;
    }

    @Override
    protected int getSSPId() {
        return 17;
    }

    @Override
    public int getAdsType() {
        return 19;
    }

    @Override
    protected String getIconUrl() {
        return mDuNativeAd == null ? null : mDuNativeAd.getIconUrl();
    }

    @Override
    protected String getBannerUrl() {
        // The banner is taken from the ad's image URL; there is no separate banner field.
        return mDuNativeAd == null ? null : mDuNativeAd.getImageUrl();
    }

    @Override
    public String getActionTitle() {
        return mDuNativeAd == null ? "" : mDuNativeAd.getCallToAction();
    }

    @Override
    public String getTitle() {
        return mDuNativeAd == null ? "" : mDuNativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return mDuNativeAd == null ? "" : mDuNativeAd.getShortDesc();
    }

    @Override
    protected long getDefaultExpireTime() {
        // A fixed span unrelated to the ad: 60 minutes, or 3,600,000 ms.
        return TimeUnit.MINUTES.toMillis(60);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mDuNativeAd != null) {
            // Drops the ad's listener so the destroyed wrapper gets no further callbacks; a null
            // ad is skipped.
            mDuNativeAd.setMobulaAdListener(null);
        }
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new DuAdViewHelper();
    }

    private class DuAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mDuNativeAd: " + mDuNativeAd + " view: " + v);
            }
            boolean result = false;
            // Success requires both a non-null ad and a non-null view; in any other case nothing
            // is registered and false is returned.
            if (mDuNativeAd != null && v != null) {
                mDuNativeAd.registerViewForInteraction(v);
                result = true;
            }
            return result;
        }

        @Override
        public void unRegisterClickView() {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> mDuNativeAd: " + mDuNativeAd + " view: " + mFirstRegisterClickView);
            }
            // Releases the ad's view binding, which the DaVinci helper does not do.
            if (mDuNativeAd != null) {
                mDuNativeAd.unregisterView();
            }
        }
    }
}
