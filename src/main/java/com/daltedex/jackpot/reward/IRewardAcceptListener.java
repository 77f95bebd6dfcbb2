package com.daltedex.jackpot.reward;

/**
 * Told when a reward card is shown and when the player has taken its reward.
 */
public interface IRewardAcceptListener {
    void onRewardAccepted(Reward reward);

    void onRewardShown(Reward reward);
}
