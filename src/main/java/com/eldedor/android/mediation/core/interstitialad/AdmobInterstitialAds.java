package com.eldedor.android.mediation.core.interstitialad;

import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A loaded Google interstitial; the loader routes its events to this ad.
 */
public class AdmobInterstitialAds extends InterstitialAds {
    private InterstitialAd mAd;

    public AdmobInterstitialAds(InterstitialAd ad, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mAd = ad;
    }

    @Override
    public void showAsInterstitial() {
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public int getAdsType() {
        return 4;
    }

    @Override
    public void destroy() {
        super.destroy();
        mAd.setAdListener(null);
    }
}
