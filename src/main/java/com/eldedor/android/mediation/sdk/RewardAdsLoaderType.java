package com.eldedor.android.mediation.sdk;

/**
 * The reward loader kinds; each names its loader class, which Platform builds when it is present.
 */
public enum RewardAdsLoaderType implements IAdsLoaderType {
    applovin_reward("rewardloader.ApplovinRewardAdsLoader", true),
    vungle_reward("rewardloader.VungleRewardAdsLoader", true);

    final String loaderClass;
    private final boolean multiFloor;

    RewardAdsLoaderType(String loaderClass, boolean multiFloor) {
        this.loaderClass = "com.eldedor.android.mediation.loader." + loaderClass;
        this.multiFloor = multiFloor;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean supportMultiFloor() {
        return multiFloor;
    }

    @Override
    public boolean needPlacement() {
        return multiFloor;
    }

    @Override
    public boolean canWork() {
        return true;
    }
}
