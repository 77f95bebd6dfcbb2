/*
 * Wraps a loaded AdMob banner view so the shared banner base class can place, resume, pause and
 * tear it down. addBanner sizes the view from its ad size, attaches it full-width, resumes it and
 * registers it for click tracking. destroy runs the base cleanup first, then on the main handler
 * detaches the view from any parent and destroys it.
 */
package com.eldedor.android.mediation.core.bannerad;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.R;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

public class AdMobBannerAds extends BannerAds {

    AdView mAdMobBannerView;

    public AdMobBannerAds(AdView adMobBannerView, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mAdMobBannerView = adMobBannerView;
    }

    @Override
    public void addBanner(ViewGroup group) {
        // AdSize height is in dp and is multiplied by the one_dp dimension to get pixels; for
        // example 50 dp with one_dp of 2.625 gives 131.25, which the compound assignment truncates
        // to 131. A height of zero or less falls back to WRAP_CONTENT.
        int height = mAdMobBannerView.getAdSize().getHeight();
        float scale = group.getResources().getDimension(R.dimen.one_dp);
        if (height > 0) {
            height *= scale;
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mAdMobBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        group.addView(mAdMobBannerView);
        mAdMobBannerView.resume();
        getAdViewHelper().setFirstRegisterClickView(mAdMobBannerView);
    }

    @Override
    public void resume() {
        mAdMobBannerView.resume();
    }

    @Override
    public void pause() {
        mAdMobBannerView.pause();
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public int getAdsType() {
        return 13;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The teardown is posted because view-hierarchy changes belong on the main thread; a
        // throwing destroy is caught and printed so it cannot escape the posted task.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = mAdMobBannerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mAdMobBannerView);
                }
                try {
                    mAdMobBannerView.destroy();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }
}
