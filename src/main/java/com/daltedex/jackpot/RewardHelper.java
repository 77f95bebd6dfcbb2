package com.daltedex.jackpot;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.reward.IRewardAcceptListener;
import com.daltedex.jackpot.reward.Reward;
import com.daltedex.jackpot.reward.RewardProvider;
import com.daltedex.jackpot.reward.RewardedAd;
import com.daltedex.jackpot.util.NetworkManager;
import com.daltedex.jackpot.util.ToastWidget;

/**
 * The rewards of the game: asks the server for a prize when a round starts, hands the prize to
 * the machine when the wheels are set, and shows its card in the reward layer when the round
 * ends. With no life left it shows the rewarded-ad card instead, whose ad gives one life back.
 * While a card shows, the state is STATE_SHOWING and the machine does not play.
 */
public class RewardHelper implements IRewardAcceptListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SHOWING = 1;

    public interface OnRewardListener {
        void onRewardStart();

        void onRewardEnd();
    }

    private final Activity mActivity;
    private final OnRewardListener mRewardListener;
    private final JackpotLifeHelper mLifeHelper;
    private final LabaHelper mLabaHelper;
    private final RewardProvider mProvider = new RewardProvider();
    private final FrameLayout mRewardLayout;
    private Reward mPendingReward;
    private Reward mCurrentReward;
    private RewardedAd mRewardedAd;
    private int mState = STATE_IDLE;
    private boolean mLayoutDefaultEnable = true;

    public RewardHelper(Activity activity, OnRewardListener rewardListener, JackpotLifeHelper lifeHelper,
                        LabaHelper labaHelper) {
        mActivity = activity;
        mRewardListener = rewardListener;
        mLifeHelper = lifeHelper;
        mLabaHelper = labaHelper;
        mRewardLayout = (FrameLayout) activity.findViewById(R.id.reward_container);
        // A tap beside the card closes it, unless a round is running.
        mRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLayoutDefaultEnable) {
                    clearRewards();
                }
            }
        });
    }

    public int getState() {
        return mState;
    }

    public void setLayoutDefaultEnable(boolean enable) {
        mLayoutDefaultEnable = enable;
    }

    /**
     * True when online; otherwise the player is told and nothing is played.
     */
    public boolean checkNoNetworkLayout() {
        if (NetworkManager.getInstance().hasNetwork(mActivity)) {
            return true;
        }
        ToastWidget.getInstance(mActivity).showText(mActivity.getString(R.string.skin_download_no_network),
                Gravity.CENTER, 0, 0, false);
        return false;
    }

    public void requestLaba() {
        mPendingReward = null;
        mProvider.requestAward(mLifeHelper.getLife(), mActivity);
    }

    /**
     * True while the prize of this round is still on its way.
     */
    boolean isRequesting() {
        return mProvider.isRequesting();
    }

    /**
     * The prize ready when the wheels are set, or null; it is the one displayReward shows.
     */
    Reward takeReward() {
        mPendingReward = mProvider.fetchReward();
        return mPendingReward;
    }

    public void displayReward() {
        Reward reward = mPendingReward;
        mPendingReward = null;
        if (reward == null) {
            getDataCollect().setDataCollect("LABA_NO_REWARD", "NO_PRIZE");
            return;
        }
        clearRewards();
        mCurrentReward = reward;
        showLayer();
        reward.getRewardView(mRewardLayout, this);
    }

    /**
     * Shows the rewarded-ad card; a tap on its ad gives one life and plays at once.
     */
    public void addLifeClick() {
        clearRewards();
        showLayer();
        mRewardedAd = new RewardedAd();
        mRewardedAd.createView(mRewardLayout, new RewardedAd.IRewardedAdListener() {
            @Override
            public void onRewardShown() {
            }

            @Override
            public void onPresentReward() {
                clearRewards();
                mLifeHelper.addOneLife();
                mLabaHelper.startPlayGameAnimation();
            }

            @Override
            public void onGetAdFailure() {
                clearRewards();
            }
        });
    }

    public void clearRewards() {
        if (mCurrentReward != null) {
            mCurrentReward.destroy();
            mCurrentReward = null;
        }
        if (mRewardedAd != null) {
            mRewardedAd.clearRewardedAd();
            mRewardedAd = null;
        }
        mRewardLayout.removeAllViews();
        mRewardLayout.setVisibility(View.INVISIBLE);
        if (mState != STATE_IDLE) {
            mState = STATE_IDLE;
            mRewardListener.onRewardEnd();
        }
    }

    private void showLayer() {
        mState = STATE_SHOWING;
        mRewardLayout.setVisibility(View.VISIBLE);
        mRewardListener.onRewardStart();
    }

    private IDataCollect getDataCollect() {
        return mLabaHelper.getDataCollect();
    }

    @Override
    public void onRewardAccepted(Reward reward) {
        getDataCollect().setDataCollect("LABA_REWARD_ACCEPTED", reward.getType());
    }

    @Override
    public void onRewardShown(Reward reward) {
        getDataCollect().setDataCollect("LABA_REWARD_SHOWN", reward.getType());
    }
}
