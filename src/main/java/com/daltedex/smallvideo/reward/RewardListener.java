package com.daltedex.smallvideo.reward;

/** The reward panel as the service sees it. */
public interface RewardListener {

    long getReward();

    void playAnimation();

    void reload();

    void showFinishTip();

    /** One step more; false stops counting. */
    boolean tryIncrement();

    boolean isFull();

    boolean isReachedTop();
}
