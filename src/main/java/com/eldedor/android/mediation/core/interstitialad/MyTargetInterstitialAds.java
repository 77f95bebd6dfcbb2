package com.eldedor.android.mediation.core.interstitialad;

import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.my.target.ads.InterstitialAd;

/**
 * A loaded myTarget interstitial; the loader routes its events to this ad.
 */
public class MyTargetInterstitialAds extends InterstitialAds {
    private InterstitialAd mAd;

    public MyTargetInterstitialAds(InterstitialAd ad, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mAd = ad;
    }

    @Override
    public void showAsInterstitial() {
        mAd.show();
    }

    @Override
    protected int getSSPId() {
        return 8;
    }

    @Override
    public int getAdsType() {
        return 8;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd.destroy();
    }
}
