// Stand-in for the AppLovin SDK (not served): makes the dialog that shows interstitials in
// AppLovinInterstitialActivity.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener mDisplayListener;
            private AppLovinAdClickListener mClickListener;

            @Override
            public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
                mDisplayListener = listener;
            }

            @Override
            public void setAdClickListener(AppLovinAdClickListener listener) {
                mClickListener = listener;
            }

            @Override
            public void showAndRender(AppLovinAd ad) {
                showAndRender(ad, null);
            }

            @Override
            public void showAndRender(AppLovinAd ad, String placement) {
                AppLovinInterstitialActivity.Showing showing = new AppLovinInterstitialActivity.Showing();
                showing.ad = ad;
                showing.placement = placement;
                showing.displayListener = mDisplayListener;
                showing.clickListener = mClickListener;
                AppLovinInterstitialActivity.start(context, showing);
            }
        };
    }
}
