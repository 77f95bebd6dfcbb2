/*
 * Wraps a MoPub interstitial and bridges its listener to the base class: shown and clicked call
 * onShown and onClick with AdManager.sContext, and dismissed calls onClose. Load and failure
 * callbacks do nothing. showAsInterstitial calls show directly, and destroy runs the base cleanup
 * before destroying the interstitial.
 */
package com.eldedor.android.mediation.core.interstitialad;

import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MopubInterstitialAds extends InterstitialAds {

    private MoPubInterstitial mInterstitial;

    public MopubInterstitialAds(MoPubInterstitial interstitial, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mInterstitial = interstitial;
        // Setting the listener replaces any listener already attached to the interstitial, so from
        // here on only show, click and dismiss events have an effect.
        mInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                MopubInterstitialAds.this.onShown(AdManager.sContext);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                MopubInterstitialAds.this.onClick(AdManager.sContext);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                MopubInterstitialAds.this.onClose();
            }
        });
    }

    @Override
    public void showAsInterstitial() {
        mInterstitial.show();
    }

    @Override
    protected int getSSPId() {
        return 5;
    }

    @Override
    public int getAdsType() {
        return 31;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Base cleanup runs before the SDK object is destroyed; the field stays set afterwards.
        mInterstitial.destroy();
    }
}
