package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

/**
 * A MoPub static native ad. Texts and URLs come from the static ad; an ad of another kind has none
 * (empty texts, null URLs).
 */
public class MoPubNativeAds extends NativeAds {
    private static final String TAG = "MoPubNativeAds";

    private NativeAd mNativeAd;
    private StaticNativeAd mStaticAd;
    private final String AD_TYPE;

    public MoPubNativeAds(NativeAd ad, String adType, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mNativeAd = ad;
        BaseNativeAd baseNativeAd = ad.getBaseNativeAd();
        mStaticAd = baseNativeAd instanceof StaticNativeAd ? (StaticNativeAd) baseNativeAd : null;
        AD_TYPE = adType;
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public int getAdsType() {
        return 5;
    }

    @Override
    public String getTitle() {
        return mStaticAd == null ? "" : mStaticAd.getTitle();
    }

    @Override
    public String getDescription() {
        return mStaticAd == null ? "" : mStaticAd.getText();
    }

    @Override
    public String getActionTitle() {
        return mStaticAd == null ? "" : mStaticAd.getCallToAction();
    }

    @Override
    protected String getIconUrl() {
        return mStaticAd == null ? null : mStaticAd.getIconImageUrl();
    }

    @Override
    protected String getBannerUrl() {
        return mStaticAd == null ? null : mStaticAd.getMainImageUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
        mNativeAd.destroy();
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new MoPubAdViewHelper();
    }

    private class MoPubAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, AD_TYPE + " registerView ---> mNativeAd: " + mNativeAd + " view: " + v);
            }
            if (v == null) {
                return false;
            }
            unRegisterClickView();
            mNativeAd.prepare(v);
            setFirstRegisterClickView(v);
            return true;
        }

        @Override
        public void unRegisterClickView() {
            if (mFirstRegisterClickView != null) {
                mNativeAd.clear(mFirstRegisterClickView);
                mFirstRegisterClickView = null;
            }
        }
    }
}
