/*
 * Shows a preloaded AppLovin ad as an interstitial and forwards its display, hide and click events
 * to the base class's onShown, onClose and onClick. Each showAsInterstitial call builds a fresh
 * dialog from the SDK instance for AdManager.sContext, attaches the listeners, then renders the
 * stored ad with or without a placement. The default expiry is 24 hours.
 */
package com.eldedor.android.mediation.core.interstitialad;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

public class ApplovinInterstitialAds extends InterstitialAds {

    private AppLovinAd mAd;
    private String mPlacement;
    public ApplovinInterstitialAds(AppLovinAd ad, String placement, AdsSourceInfo sourceInfo, long validTime, int sourceHashCode) {
        super(sourceInfo, validTime, sourceHashCode);
        mAd = ad;
        mPlacement = placement;
    }

    @Override
    public void showAsInterstitial() {
        // The same app-wide context is used to build the dialog and is captured by the listeners
        // for onShown and onClick.
        final Context context = AdManager.sContext;
        final AppLovinInterstitialAdDialog mSd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        // Listeners are attached before showAndRender so events raised during rendering are not
        // missed.
        mSd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                ApplovinInterstitialAds.this.onShown(context);
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                ApplovinInterstitialAds.this.onClose();
            }
        });
        mSd.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                ApplovinInterstitialAds.this.onClick(context);
            }
        });
        try {
            // TextUtils.isEmpty treats both null and "" as empty, and either selects the overload
            // without a placement.
            if (TextUtils.isEmpty(mPlacement)) {
                mSd.showAndRender(mAd);
            } else {
                mSd.showAndRender(mAd, mPlacement);
            }
        } catch (Exception e) {
            // A failure to show is only printed; the caller receives no signal from this method.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected int getSSPId() {
        return 20;
    }

    @Override
    public int getAdsType() {
        return 28;
    }

    @Override
    protected long getDefaultExpireTime() {
        // 86400000 ms is 24 hours.
        return 86400000L;
    }
}
