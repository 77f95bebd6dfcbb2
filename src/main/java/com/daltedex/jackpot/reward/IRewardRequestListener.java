package com.daltedex.jackpot.reward;

/**
 * Told when a requested reward is ready to show (its image loaded), or that none came.
 */
public interface IRewardRequestListener {
    void onRequestFailed();

    void onRequestFinished(Reward reward);
}
