package com.daltedex.jackpot;

import android.app.Activity;

import com.daltedex.jackpot.constant.CommonConstant;
import com.daltedex.jackpot.util.SharePreferenceUtil;

/**
 * The player's lives: at most MAX_LIFE, one spent per round. While lives are missing a countdown
 * runs; each time it ends one life comes back. Lives and the countdown's end time are kept in the
 * game's preferences (read the same way as JackPot.getLife).
 */
public class JackpotLifeHelper {
    public static final int MAX_LIFE = 3;
    public static final long LIFE_RECOVER_TIME = 10 * 60 * 1000L;

    private final Activity mActivity;
    private int mLife;
    private long mCountDownTarget;
    private OnLifeChangeListener mListener;

    public interface OnLifeChangeListener {
        void onLifeChange(boolean isFull);

        void onCountDownChange(long countDownTime);
    }

    public JackpotLifeHelper(Activity activity) {
        mActivity = activity;
        mLife = JackPot.getInstance().getLife(activity);
        mCountDownTarget = (long) SharePreferenceUtil.getValue(activity, CommonConstant.LABA_COUNTDOWN, 0L);
        if (mLife >= MAX_LIFE || System.currentTimeMillis() >= mCountDownTarget) {
            mCountDownTarget = 0;
        }
        if (mLife < MAX_LIFE && mCountDownTarget == 0) {
            resetCTime();
        }
    }

    public void setLifeChangeListener(OnLifeChangeListener listener) {
        mListener = listener;
    }

    public int getLife() {
        return mLife;
    }

    public boolean isAlive() {
        return mLife > 0;
    }

    /**
     * The pad shows one ball per life left.
     */
    public int getBallIndex() {
        return mLife;
    }

    public void removeOneLife() {
        if (mLife <= 0) {
            return;
        }
        mLife--;
        if (mCountDownTarget == 0) {
            resetCTime();
        }
        notifyLifeChange();
    }

    public void addOneLife() {
        if (mLife < MAX_LIFE) {
            mLife++;
        }
        if (mLife >= MAX_LIFE) {
            mCountDownTarget = 0;
            notifyCountDownChange();
        }
        notifyLifeChange();
    }

    /**
     * Starts a new countdown while lives are missing; with full lives there is none.
     */
    public void resetCTime() {
        mCountDownTarget = mLife < MAX_LIFE ? System.currentTimeMillis() + LIFE_RECOVER_TIME : 0;
        notifyCountDownChange();
    }

    /**
     * Milliseconds left until the next life, 0 when none is due.
     */
    public long getCountDownTime() {
        if (mCountDownTarget == 0) {
            return 0;
        }
        return Math.max(0, mCountDownTarget - System.currentTimeMillis());
    }

    public void save() {
        SharePreferenceUtil.setValue(mActivity, CommonConstant.LABA_LIFE, mLife);
        SharePreferenceUtil.setValue(mActivity, CommonConstant.LABA_COUNTDOWN, mCountDownTarget);
    }

    private void notifyLifeChange() {
        if (mListener != null) {
            mListener.onLifeChange(mLife >= MAX_LIFE);
        }
    }

    private void notifyCountDownChange() {
        if (mListener != null) {
            mListener.onCountDownChange(getCountDownTime());
        }
    }
}
