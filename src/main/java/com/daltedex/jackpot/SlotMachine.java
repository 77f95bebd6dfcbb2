package com.daltedex.jackpot;

import com.daltedex.jackpot.reward.Reward;
import com.daltedex.jackpot.ui.laba.OnWheelScrollListener;
import com.daltedex.jackpot.ui.laba.WheelView;

import java.util.Arrays;
import java.util.Random;

/**
 * One round of the slot machine: the wheels roll, again while the round's prize is still on its
 * way (at most MAX_EXTRA_MIXES more times, longer than a reward ad's 10 s wait), and when the last
 * one stops they are set on the result. A reward won by then shows as three equal symbols (its
 * type's), no reward as three that are not all equal. The round ends when the last wheel settles.
 */
public class SlotMachine {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ROLLING = 1;
    public static final int STATE_LOCATING = 2;

    private static final int MIX_DURATION = 2500;
    private static final int MIN_MIX_ITEMS = 20;
    private static final int MAX_MIX_ITEMS = 30;
    private static final int MAX_EXTRA_MIXES = 5;

    public interface OnMachineStateListener {
        void onMixWheel(int index);

        void onLocateWheel(int index, int which);

        void onGameStarted();

        void onGameFinished();
    }

    private final RewardHelper mRewardHelper;
    private final int mWheelCount;
    private final String[] mItems;
    private final OnMachineStateListener mListener;
    private final Random mRandom = new Random();
    private int mState = STATE_IDLE;
    private int mExtraMixes;

    private final OnWheelScrollListener mScrollEndListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if (mState == STATE_ROLLING && mRewardHelper.isRequesting() && mExtraMixes < MAX_EXTRA_MIXES) {
                mExtraMixes++;
                for (int i = 0; i < mWheelCount; i++) {
                    mListener.onMixWheel(i);
                }
            } else if (mState == STATE_ROLLING) {
                mState = STATE_LOCATING;
                int[] result = getResult();
                for (int i = 0; i < mWheelCount; i++) {
                    mListener.onLocateWheel(i, result[i]);
                }
            } else if (mState == STATE_LOCATING) {
                mState = STATE_IDLE;
                mListener.onGameFinished();
            }
        }
    };

    public SlotMachine(RewardHelper rewardHelper, int wheelCount, String[] items, OnMachineStateListener listener) {
        mRewardHelper = rewardHelper;
        mWheelCount = wheelCount;
        mItems = items;
        mListener = listener;
    }

    public String[] getItems() {
        return mItems;
    }

    public OnWheelScrollListener getScrollEndListener() {
        return mScrollEndListener;
    }

    /**
     * How many items a wheel rolls through in one round.
     */
    public int getRandomIndex() {
        return MIN_MIX_ITEMS + mRandom.nextInt(MAX_MIX_ITEMS - MIN_MIX_ITEMS + 1);
    }

    public int getDuration() {
        return MIX_DURATION;
    }

    public int getGameState() {
        return mState;
    }

    public void playGame() {
        if (mState != STATE_IDLE) {
            return;
        }
        mState = STATE_ROLLING;
        mExtraMixes = 0;
        mListener.onGameStarted();
        for (int i = 0; i < mWheelCount; i++) {
            mListener.onMixWheel(i);
        }
    }

    private int[] getResult() {
        int[] result = new int[mWheelCount];
        Reward reward = mRewardHelper.takeReward();
        if (reward != null) {
            // An ad reward carries no type: it shows as the last symbol, "ad".
            int which = Arrays.asList(mItems).indexOf(reward.getType());
            Arrays.fill(result, which < 0 ? mItems.length - 1 : which);
            return result;
        }
        boolean allEqual = true;
        for (int i = 0; i < mWheelCount; i++) {
            result[i] = mRandom.nextInt(mItems.length);
            allEqual &= result[i] == result[0];
        }
        if (allEqual && mWheelCount > 1) {
            result[mWheelCount - 1] = (result[0] + 1) % mItems.length;
        }
        return result;
    }
}
