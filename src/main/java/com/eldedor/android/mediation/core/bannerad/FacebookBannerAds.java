/*
 * Wraps a Facebook Audience Network banner view for the shared banner base class. addBanner only
 * attaches it full-width with wrap-content height, and resume and pause do nothing. It overrides
 * expiry to 30 minutes and validity to a fixed 3 hours. destroy stops auto-refresh at once, then
 * detaches and destroys the view on the main handler.
 */
package com.eldedor.android.mediation.core.bannerad;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.ads.AdView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

public class FacebookBannerAds extends BannerAds {

    AdView mFacebookAdView;

    public FacebookBannerAds(AdView fbAdView, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mFacebookAdView = fbAdView;
    }

    @Override
    public void addBanner(ViewGroup group) {
        mFacebookAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        group.addView(mFacebookAdView);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public int getAdsType() {
        return 12;
    }

    @Override
    protected long getDefaultExpireTime() {
        // 1800000 ms is 30 minutes.
        return 1800000L;
    }

    @Override
    public long getValidTime() {
        // 10800000 ms is 3 hours, returned no matter what validTime the constructor received.
        return 10800000L;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Auto-refresh is turned off synchronously, before the posted removal, so the view stops
        // fetching new ads while the teardown waits in the handler queue.
        mFacebookAdView.disableAutoRefresh();
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = mFacebookAdView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mFacebookAdView);
                }
                try {
                    mFacebookAdView.destroy();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }
}
