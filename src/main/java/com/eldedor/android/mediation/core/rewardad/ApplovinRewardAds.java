/*
 * Wraps a preloaded AppLovin incentivized interstitial as a reward ad. show plays it only when the
 * SDK reports it ready. The listeners passed to the SDK turn its callbacks into the base class's
 * onShown, onRewarded, onDismiss, onClose and onClick events. A rejected reward or a declined view
 * counts as a dismissal, while the over-quota and validation-failure callbacks produce no event.
 */
package com.eldedor.android.mediation.core.rewardad;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.RewardAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

import java.util.Map;

public class ApplovinRewardAds extends RewardAds {
    private AppLovinIncentivizedInterstitial mIncent;

    protected int getSSPId() {
        return 20;
    }

    public int getAdsType() {
        return 30;
    }

    public ApplovinRewardAds(AppLovinIncentivizedInterstitial ads, String placement, AdsSourceInfo info, long validDuration, int adsFormat) {
        super(info, validDuration, adsFormat);
        this.mIncent = ads;
        // placement is an inherited field, and show passes it to the SDK.
        this.placement = placement;
    }

    public boolean show(final Context context) {
        // When the ad is not ready, nothing is shown and false is returned, so none of these
        // listeners are attached.
        if (this.mIncent.isAdReadyToDisplay()) {
            // The SDK receives the application context; the caller's context is kept only for the
            // onShown event.
            this.mIncent.show(context.getApplicationContext(), this.placement, new AppLovinAdRewardListener() {
                public void userRewardRejected(AppLovinAd ad, Map<java.lang.String, java.lang.String> map) {
                    ApplovinRewardAds.this.onDismiss();
                }

                public void userOverQuota(AppLovinAd ad, Map<java.lang.String, java.lang.String> map) {
                }

                public void validationRequestFailed(AppLovinAd ad, int code) {
                }

                public void userRewardVerified(AppLovinAd ad, Map<java.lang.String, java.lang.String> map) {
                    // amount stays 0 when the map has no "amount" entry or the entry does not
                    // parse. For example, "5" gives 5.0, while "five" gives 0 after the exception
                    // is logged. currency is null if the map lacks it.
                    float amount = 0.0f;
                    String amountString = map.get("amount");
                    if (!TextUtils.isEmpty(amountString)) {
                        try {
                            amount = Float.parseFloat(amountString);
                        } catch (NumberFormatException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    ApplovinRewardAds.this.onRewarded(amount, map.get("currency"));
                }

                public void userDeclinedToViewAd(AppLovinAd ad) {
                    ApplovinRewardAds.this.onDismiss();
                }
            }, null, new AppLovinAdDisplayListener() {
                public void adHidden(AppLovinAd ad) {
                    ApplovinRewardAds.this.onClose();
                }

                public void adDisplayed(AppLovinAd ad) {
                    ApplovinRewardAds.this.onShown(context);
                }
            }, new AppLovinAdClickListener() {
                public void adClicked(AppLovinAd ad) {
                    // Clicks report the global AdManager context, not the one passed to show.
                    ApplovinRewardAds.this.onClick(AdManager.sContext);
                }
            });
            return true;
        }
        return false;
    }

    protected long getDefaultExpireTime() {
        return 86400000;
    }
}
