package com.eldedor.android.mediation.loader.rewardloader;

import android.support.annotation.NonNull;

import com.eldedor.android.mediation.core.rewardad.VungleRewardAds;
import com.vungle.publisher.VungleAdEventListener;

/**
 * Only availability updates matter here. Start, end and play errors are ignored.
 */
class VungleRewardAdsLoader$1 implements VungleAdEventListener {
    final VungleRewardAdsLoader loader;

    VungleRewardAdsLoader$1(VungleRewardAdsLoader loader) {
        this.loader = loader;
    }

    public void onAdEnd(@NonNull String placementId, boolean wasViewed, boolean wasClicked) {
    }

    public void onAdStart(@NonNull String s) {

    }

    public void onUnableToPlayAd(@NonNull String s, String s1) {

    }

    public void onAdAvailabilityUpdate(@NonNull String placementId, boolean isAdAvailable) {
        // Updates for other placements, or ones arriving while this loader is not loading, are
        // ignored.
        if (loader.mPlacementId.equals(placementId) && loader.isLoading()) {
            if (isAdAvailable) {
                // Set before reporting success so a later loadAd sees this ad as already handed
                // out.
                loader.mAdGenerated = true;
                VungleRewardAds vungleRewardAds = new VungleRewardAds(loader.mSourceInfo, loader,loader.mConfigId);
                loader.onLoadSucceed(vungleRewardAds);
            } else {
                loader.onLoadFailed("vungle ad is not available");
            }
        }
    }
}
