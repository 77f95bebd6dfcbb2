// Stand-in for the AppLovin SDK (not served): a rewarded video. Preloading answers on the main
// thread with a placeholder ad (the request names no placement, so it always fills); show plays it
// in AppLovinInterstitialActivity, which verifies the reward when the video has run to its end.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd mAd;

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mAd = AppLovinAdService.newAd();
                if (listener != null) listener.adReceived(mAd);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return mAd != null;
    }

    public void show(Context context, String placement, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        if (mAd == null) {
            return;
        }
        AppLovinInterstitialActivity.Showing showing = new AppLovinInterstitialActivity.Showing();
        showing.ad = mAd;
        showing.placement = placement;
        showing.rewardListener = rewardListener;
        showing.playbackListener = playbackListener;
        showing.displayListener = displayListener;
        showing.clickListener = clickListener;
        mAd = null;
        AppLovinInterstitialActivity.start(context, showing);
    }
}
