package com.eldedor.android.mediation.core;

import android.content.Context;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * A video the user watches for a reward.
 */
public abstract class RewardAds extends Ads {
    private RewardListener mRewardListener;

    public interface RewardListener {
        void onRewarded(float amount, String currency);

        void onDismiss();
    }

    public RewardAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }

    /**
     * @return false when the network has no ad ready to play
     */
    public abstract boolean show(Context context);

    public void setRewardListener(RewardListener listener) {
        mRewardListener = listener;
    }

    public void onRewarded(float amount, String currency) {
        if (mRewardListener != null) {
            mRewardListener.onRewarded(amount, currency);
        }
    }

    public void onDismiss() {
        if (mRewardListener != null) {
            mRewardListener.onDismiss();
        }
    }
}
