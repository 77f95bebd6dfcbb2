package com.daltedex.jackpot.reward;

import android.content.Context;

import org.json.JSONObject;

/**
 * What taking a reward does (download, callback, open a link). The action reports to its reward;
 * when it finishes, the reward's post-action (applying what was downloaded) runs first.
 */
public abstract class RewardAction {
    protected Reward mReward;
    protected IRewardActionListener mActionListener;

    public RewardAction(Reward reward, JSONObject action) {
        mReward = reward;
        mActionListener = new IRewardActionListener() {
            @Override
            public void onActionStarted() {
                mReward.onActionStarted();
            }

            @Override
            public void onActionProgress(int percent) {
                mReward.onActionProgress(percent);
            }

            @Override
            public void onActionCanceled() {
                mReward.onActionCanceled();
            }

            @Override
            public void onActionFinished() {
                mReward.doPostAction();
                mReward.onActionFinished();
            }

            @Override
            public void onActionFailed() {
                mReward.onActionFailed();
            }
        };
    }

    public abstract void doAction(Context context);

    public void doAction(Context context, Reward reward) {
        mReward = reward;
        doAction(context);
    }

    public void cancelAction() {
    }
}
