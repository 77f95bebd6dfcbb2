package com.daltedex.jackpot.reward;

/**
 * Told how a reward's action goes: started, progress in percent, canceled, finished or failed.
 */
public interface IRewardActionListener {
    void onActionStarted();

    void onActionProgress(int percent);

    void onActionCanceled();

    void onActionFinished();

    void onActionFailed();
}
