/*
 * Presents a Vungle placement through the shared VunglePub singleton. Each instance adds its own
 * event listener on construction and removes it in destroy, which also notifies the loader.
 * Because the singleton delivers events for every placement, each callback first checks the
 * placement id. Availability updates feed the expiry time. show only requests playback, and all
 * lifecycle events arrive later through the listener.
 */
package com.eldedor.android.mediation.core.rewardad;

import android.content.Context;
import android.support.annotation.NonNull;

import com.eldedor.android.mediation.core.RewardAds;
import com.eldedor.android.mediation.loader.rewardloader.VungleRewardAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public class VungleRewardAds extends RewardAds {
    /**
     * Starts as true and follows availability updates; getDefaultExpireTime turns it into
     * Long.MAX_VALUE when true and 0 when false.
     */
    boolean mAvailable = true;
    private VungleAdEventListener mAdEventListener = new VungleAdEventListener() {
        public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // placement must be set before any event arrives, since equals is called on it.
            if (VungleRewardAds.this.placement.equals(placementReferenceId)) {
                // A full view or a call-to-action click earns the reward, with amount 0 and null
                // currency; otherwise the view counts as a dismissal. onClose fires in both cases,
                // after any click.
                if (wasSuccessfulView || wasCallToActionClicked) {
                    VungleRewardAds.this.onRewarded(0.0f, null);
                } else {
                    VungleRewardAds.this.onDismiss();
                }
                if (wasCallToActionClicked) {
                    VungleRewardAds.this.onClick(AdManager.sContext);
                }
                VungleRewardAds.this.onClose();
            }
        }

        public void onAdStart(@NonNull String placementReferenceId) {
            if (VungleRewardAds.this.placement.equals(placementReferenceId)) {
                VungleRewardAds.this.onShown(AdManager.sContext);
            }
        }

        public void onUnableToPlayAd(@NonNull String placementReferenceId, String reason) {
        }

        public void onAdAvailabilityUpdate(@NonNull String placementReferenceId, boolean isAdAvailable) {
            if (VungleRewardAds.this.placement.equals(placementReferenceId)) {
                VungleRewardAds.this.mAvailable = isAdAvailable;
            }
        }
    };
    private VungleRewardAdsLoader mLoader;

    protected int getSSPId() {
        return 21;
    }

    public int getAdsType() {
        return 29;
    }

    protected long getDefaultExpireTime() {
        return this.mAvailable ? Long.MAX_VALUE : 0;
    }

    public VungleRewardAds(AdsSourceInfo info, VungleRewardAdsLoader loader, int adsFormat) {
        super(info, 0, adsFormat);
        VunglePub.getInstance().addEventListeners(this.mAdEventListener);
        this.mLoader = loader;
    }

    public boolean show(Context context) {
        if (VunglePub.getInstance().isAdPlayable(this.placement)) {
            // A true return means playback was requested, with no config object passed to the SDK.
            VunglePub.getInstance().playAd(this.placement, null);
            return true;
        }
        return false;
    }

    public void destroy() {
        super.destroy();
        VunglePub.getInstance().removeEventListeners(this.mAdEventListener);
        this.mLoader.onAdDestroyed();
    }
}
