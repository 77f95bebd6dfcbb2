/*
 * Turns availability of a Vungle placement into rewarded-ad wrappers through the shared VunglePub
 * singleton. The constructor registers an AvailabilityListener and destroy removes it. loadAd
 * succeeds at once when the placement is already playable and no wrapper has been handed out.
 * Otherwise it starts a Vungle load and waits for onAdAvailabilityUpdate. mAdGenerated is set
 * whenever a wrapper is produced and cleared by onAdDestroyed.
 */
package com.eldedor.android.mediation.loader.rewardloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.eldedor.android.mediation.core.rewardad.VungleRewardAds;
import com.eldedor.android.mediation.loader.RewardAdsLoader;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.RewardAdsLoaderType;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VunglePub;

public class VungleRewardAdsLoader extends RewardAdsLoader {
    /**
     * True once a wrapper has been produced for the current playable ad. This stops loadAd from
     * handing out a second wrapper for the same ad.
     */
    boolean mAdGenerated = false;
    String mPlacementId;
    /**
     * Created when the field is initialized, so the constructor and destroy register and remove
     * the same listener instance.
     */
    private VungleAdEventListener mAdEventListener = new AvailabilityListener(this);
    public VungleRewardAdsLoader(AdsSourceInfo adsSourceInfo, String placementId, int configId) {
        super(adsSourceInfo, configId);
        mPlacementId = placementId;
        VunglePub.getInstance().addEventListeners(mAdEventListener);
    }

    @Override
    public void loadAd(Context context) {
        // Three cases. If nothing has been generated and the ad is playable, succeed now. If the
        // ad is playable but a wrapper already exists, fail. If the ad is not playable, start a
        // Vungle load and let the availability listener finish it.
        if (!mAdGenerated && VunglePub.getInstance().isAdPlayable(mPlacementId)) {
            mAdGenerated = true;
            onLoadSucceed(new VungleRewardAds(mSourceInfo,this,mConfigId));
        } else {
            // Example: after a wrapper was produced and the ad played, isAdPlayable is false, so a
            // new load starts even though mAdGenerated may still be true.
            if (!VunglePub.getInstance().isAdPlayable(mPlacementId)) {
                VunglePub.getInstance().loadAd(mPlacementId);
            } else {
                onLoadFailed("a vungle ad is already available");
            }
        }
    }

    @Override
    public IAdsLoaderType getLoaderType() {
        return RewardAdsLoaderType.vungle_reward;
    }

    @Override
    protected int getSSPId() {
        return 21;
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    @Override
    public void destroy() {
        // Removing the listener from the singleton stops availability updates from reaching this
        // loader after it is destroyed.
        super.destroy();
        VunglePub.getInstance().removeEventListeners(mAdEventListener);
    }

    /**
     * Clears the flag so the next loadAd can produce a new wrapper when the placement is playable.
     */
    public void onAdDestroyed() {
        mAdGenerated = false;
    }

    static class AvailabilityListener implements VungleAdEventListener {
        final VungleRewardAdsLoader loader;

        AvailabilityListener(VungleRewardAdsLoader loader) {
            this.loader = loader;
        }

        public void onAdEnd(@NonNull String placementId, boolean wasViewed, boolean wasClicked) {
        }

        public void onAdStart(@NonNull String placementId) {

        }

        public void onUnableToPlayAd(@NonNull String placementId, String reason) {

        }

        public void onAdAvailabilityUpdate(@NonNull String placementId, boolean isAdAvailable) {
            // Updates for other placements, or any update that arrives while this loader is not
            // loading, are ignored. An available ad produces a wrapper, and an unavailable one
            // fails the pending load.
            if (loader.mPlacementId.equals(placementId) && loader.isLoading()) {
                if (isAdAvailable) {
                    loader.mAdGenerated = true;
                    VungleRewardAds vungleRewardAds = new VungleRewardAds(loader.mSourceInfo, loader,loader.mConfigId);
                    loader.onLoadSucceed(vungleRewardAds);
                } else {
                    loader.onLoadFailed("vungle ad is not available");
                }
            }
        }
    }
}
