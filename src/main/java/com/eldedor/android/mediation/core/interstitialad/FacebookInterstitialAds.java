/*
 * Holds a loaded Facebook Audience Network interstitial and shows or destroys it for the base
 * interstitial class. Like the Facebook banner it uses a 30-minute default expiry and reports a
 * fixed 3-hour validity. destroy releases the ad and clears the field, so a later
 * showAsInterstitial does nothing.
 */
package com.eldedor.android.mediation.core.interstitialad;

import com.facebook.ads.InterstitialAd;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

public class FacebookInterstitialAds extends InterstitialAds {

    private InterstitialAd mAds;

    public FacebookInterstitialAds(InterstitialAd ads, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mAds = ads;
    }

    @Override
    public void showAsInterstitial() {
        if (mAds != null) {
            try {
                // Only a NullPointerException from show is caught and printed; other exceptions
                // propagate.
                mAds.show();
            } catch (NullPointerException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public int getAdsType() {
        return 2;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mAds != null) {
            mAds.destroy();
            // Clearing the field makes a second destroy and any later show a no-op.
            mAds = null;
        }
    }

    @Override
    protected long getDefaultExpireTime() {
        return 1800000L;
    }

    @Override
    public long getValidTime() {
        // 10800000 ms is 3 hours, ignoring the validTime passed to the constructor.
        return 10800000L;
    }
}
