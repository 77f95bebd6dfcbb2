/*
 * Drives the slot-machine screen. It binds the activity's views and owns a SlotMachine, a
 * RewardHelper and a SoundHelper, and it listens to all of them as well as to the life helper and
 * the pad view. A play request from the pad reaches onPlayJackpot, which starts the SlotMachine
 * when a life remains. The machine then calls back onGameStarted, then onMixWheel and
 * onLocateWheel per wheel index, then onGameFinished, which spends a life and shows the reward.
 * Life and countdown changes come back through onLifeChange and onCountDownChange, which refresh
 * the counter drawable and the timer. Call destroy when the screen goes away.
 */
package com.daltedex.jackpot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.jackpot.constant.LabaConstant;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IShowJackPot;
import com.daltedex.jackpot.ui.CountDownTextView;
import com.daltedex.jackpot.ui.laba.WheelView;
import com.daltedex.jackpot.ui.laba.adapter.SlotMachineAdapter;
import com.daltedex.jackpot.view.JackpotPadView;

public class LabaHelper implements JackpotLifeHelper.OnLifeChangeListener, RewardHelper.OnRewardListener,
        SlotMachine.OnMachineStateListener, JackpotPadView.OnPlayJackpotCallBack {
    public static final String TAG = "LabaHelper";

    /**
     * No-op collector returned by getDataCollect when JackPot has none, so callers can record
     * events without checking for null.
     */
    private static class SimpleDataCollect implements IDataCollect {

        @Override
        public void setDataCollect(String key, String value) {

        }

        @Override
        public void setDataCollect(String key, boolean value) {

        }

        @Override
        public void setDataCollect(String key, long value) {

        }
    }

    /**
     * No-op hooks returned by getShowJackPot when JackPot provides none.
     */
    private static class SimpleShowJackPot implements IShowJackPot {

        @Override
        public void onCreate(Context context) {

        }

        @Override
        public void onDestroy(Context context) {

        }

        @Override
        public void onFinish(Activity activity) {

        }
    }

    private final static
    IDataCollect SIMPLE_DATACOLLECT = new SimpleDataCollect();

    private final static
    IShowJackPot SIMPLE_SHOWJACKPOT = new SimpleShowJackPot();

    private Activity mActivity;
    private JackpotPadView mPadView;
    private ImageView mPlaySound;
    private LevelListDrawable mPlaySoundDrawable;
    private LevelListDrawable mPlayTimesDrawable;
    private AnimationDrawable mSLotMachineLightDrawable;
    private View mLifeLayer;
    private View mSlotMachineLight;
    private View mSlotMachineBackground;
    private View mJackpotBottom;
    private View mRootView;
    private CountDownTextView mNoLifeView;
    /**
     * Holds one wheel per reel, indexed by the wheel index that the SlotMachine passes to
     * onMixWheel and onLocateWheel.
     */
    private WheelView[] mWheelViews;

    private SlotMachine mMachineHelper;
    private RewardHelper mRewardHelper;
    JackpotLifeHelper mLifeHelper;
    SoundHelper mSoundHelper;
    /**
     * initWheels fills exactly three slots by view id, so changing this count also needs matching
     * views and lookups there.
     */
    private static final int MAX_WHEEL_COUNT = 3;

    /**
     * Order matters here. The helpers are built before the views because initWheels reads the
     * machine's items and scroll listener. initPadView runs before initLifeLayer because
     * updatePlayTimesView, called from there, uses mPadView.
     */
    public LabaHelper(Activity activity, JackpotLifeHelper jackpotLifeHelper) {
        mActivity = activity;
        mLifeHelper = jackpotLifeHelper;
        mLifeHelper.setLifeChangeListener(this);

        mRewardHelper = new RewardHelper(mActivity, this, mLifeHelper, this);
        mMachineHelper = new SlotMachine(mRewardHelper, MAX_WHEEL_COUNT, LabaConstant.ITEMS, this);

        mSoundHelper = new SoundHelper(mActivity);

        initPadView();
        initBackground();
        initLifeLayer();
        initPlaySound();
        initWheels();
    }

    private void initPadView() {
        mPadView = (JackpotPadView) mActivity.findViewById(R.id.jackpotPadView);
        mPadView.setPlayJackpotCallBack(this);
        mPadView.setLabaHelper(this);
    }

    private void initPlaySound() {
        Resources res = mActivity.getResources();
        mPlaySound = (ImageView) mActivity.findViewById(R.id.playSound);
        mPlaySoundDrawable = (LevelListDrawable)res.getDrawable(R.drawable.btn_jackpot_sound);
        mPlaySound.setImageDrawable(mPlaySoundDrawable);
        updatePlaySoundButton();
        // A tap flips the sound flag and then redraws the icon from the new state.
        mPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundHelper.setSoundEnable(!mSoundHelper.isSoundOpen());
                updatePlaySoundButton();
            }
        });
    }

    private void initLifeLayer() {
        Resources res = mActivity.getResources();
        mLifeLayer = mActivity.findViewById(R.id.bg_jackpot_score_layer);
        mPlayTimesDrawable = (LevelListDrawable)res.getDrawable(R.drawable.bg_jackpot_play_times);
        mLifeLayer.setBackgroundDrawable(mPlayTimesDrawable);

        mNoLifeView = (CountDownTextView) mActivity.findViewById(R.id.tv_no_life);
        // When the no-life countdown expires, one life is granted and the countdown restarts.
        mNoLifeView.setOnTimeUp(new OnTimeUp() {
            @Override
            public void onTimeUp() {
                mLifeHelper.addOneLife();
                mLifeHelper.resetCTime();
            }
        });
        // Seeds the timer with the life helper's current countdown, which needs mNoLifeView to be
        // bound just above.
        onCountDownChange(mLifeHelper.getCountDownTime());

        updatePlayTimesView();
    }

    private void initBackground() {
        Resources res = mActivity.getResources();
        mRootView = mActivity.findViewById(R.id.rootView);
        mRootView.setBackgroundResource(R.drawable.bg_jackpot);
        mSlotMachineBackground = mActivity.findViewById(R.id.bg_slot_machine);
        mSlotMachineBackground.setBackgroundResource(R.drawable.bg_jackpot_head);
        mSlotMachineLight = mActivity.findViewById(R.id.bg_slot_machine_light);
        // The light animation starts here and runs until destroy stops it.
        mSLotMachineLightDrawable = (AnimationDrawable)res.getDrawable(R.drawable.bg_jackpot_slotmachine_light);
        mSlotMachineLight.setBackgroundDrawable(mSLotMachineLightDrawable);
        mSLotMachineLightDrawable.start();
        mJackpotBottom = mActivity.findViewById(R.id.jackpot_bottom);
        mJackpotBottom.setBackgroundResource(R.drawable.bg_jackpot_bottom);
    }

    private void initWheels() {
        mWheelViews = new WheelView[MAX_WHEEL_COUNT];
        mWheelViews[0] = (WheelView)mActivity.findViewById(R.id.wheelview1);
        mWheelViews[1] = (WheelView)mActivity.findViewById(R.id.wheelview2);
        mWheelViews[2] = (WheelView)mActivity.findViewById(R.id.wheelview3);

        int count = mWheelViews.length;
        for (int i = 0; i < count; i++) {
            WheelView wheelView = mWheelViews[i];
            // Each wheel gets its own adapter over the same item list and starts at item 0. It is
            // cyclic and disabled, so the user cannot drag it and only the machine moves it.
            wheelView.setViewAdapter(new SlotMachineAdapter(mActivity, mMachineHelper.getItems()));
            wheelView.setCurrentItem(0);
            // Only the last wheel gets the machine's scroll-end listener.
            if (i == count - 1) {
                wheelView.addScrollingListener(mMachineHelper.getScrollEndListener());
            }
            wheelView.setCyclic(true);
            wheelView.setEnabled(false);
        }
    }

    /**
     * Level 1 selects the sound-on frame and level 0 the sound-off frame.
     */
    final void updatePlaySoundButton() {
        if (mSoundHelper.isSoundOpen()) {
            mPlaySoundDrawable.setLevel(1);
        } else {
            mPlaySoundDrawable.setLevel(0);
        }
    }

    private void updatePlayTimesView() {
        // The drawable level equals the remaining life count, so 2 lives selects the level-2
        // frame. The pad view's ball index is synced at the same time.
        mPlayTimesDrawable.setLevel(mLifeHelper.getLife());
        mPadView.setBallViewIndex(mLifeHelper.getBallIndex());
    }

    /**
     * Stops the light animation, clears rewards, releases sound and drops the three background
     * resources so their images can be reclaimed, then requests a garbage collection.
     */
    public void destroy() {
        mSLotMachineLightDrawable.stop();
        mRewardHelper.clearRewards();
        mSoundHelper.destroy();
        mRootView.setBackgroundResource(0);
        mSlotMachineBackground.setBackgroundResource(0);
        mJackpotBottom.setBackgroundResource(0);
        System.gc();
    }

    /**
     * Starts the pad animation only while a life remains; startPlayGameAnimation below skips that
     * check.
     */
    public void playGame() {
        if (mLifeHelper.isAlive()) {
            mPadView.startPlayGameAnimation();
        }
    }

    void startPlayGameAnimation() {
        mPadView.startPlayGameAnimation();
    }

    @Override
    public void onLifeChange(boolean isFull) {
        updatePlayTimesView();
    }

    @Override
    public void onCountDownChange(long countDownTime) {
        mNoLifeView.setCountDown(countDownTime);
    }

    /**
     * Never returns null, because it falls back to the no-op collector.
     */
    public IDataCollect getDataCollect() {
        IDataCollect datacollect = JackPot.getInstance().getDataCollect();
        return datacollect == null ? SIMPLE_DATACOLLECT : datacollect;
    }

    /**
     * Never returns null, because it falls back to the no-op hooks.
     */
    public IShowJackPot getShowJackPot() {
        IShowJackPot showJackPot = JackPot.getInstance().getIShowJackPot();
        return showJackPot == null ? SIMPLE_SHOWJACKPOT : showJackPot;
    }

    @Override
    public void onMixWheel(int index) {
        // Spins the given wheel by the machine's random offset over the machine's duration.
        mWheelViews[index].scroll(mMachineHelper.getRandomIndex(), mMachineHelper.getDuration());
    }

    @Override
    public void onLocateWheel(int index, int which) {
        // Halts the spin, snaps to item 0, then scrolls by the negated target over 700 ms. For
        // example, which 2 becomes scroll(-2, 700) starting from item 0.
        WheelView wheelView = mWheelViews[index];
        wheelView.stopScrolling();

        which = -which;
        wheelView.setCurrentItem(0);
        wheelView.scroll(which, 700);
    }

    @Override
    public void onGameStarted() {
        // While the wheels spin, the pad and the reward layout stay disabled until onGameFinished
        // re-enables them.
        mSoundHelper.startRollSound();
        mPadView.setEnabled(false);
        mRewardHelper.setLayoutDefaultEnable(false);
    }

    @Override
    public void onGameFinished() {
        mSoundHelper.stopRollSound();
        // A life is spent only when a spin finishes. After that the reward is shown and input is
        // re-enabled.
        mLifeHelper.removeOneLife();
        mRewardHelper.displayReward();
        mPadView.setEnabled(true);
        mRewardHelper.setLayoutDefaultEnable(true);
    }

    public boolean isMachineWorking() {
        // Reports busy when either the machine or the reward helper is in a state other than 0.
        return mMachineHelper.getGameState() != 0 || mRewardHelper.getState() != 0;
    }

    @Override
    public void onPlayJackpot(View v) {

        // Stops the drag sound begun in onStartDrag. The rest runs only when checkNoNetworkLayout
        // returns true: with a life left it spins and requests a reward, otherwise it takes the
        // add-life path, and each branch records its own event.
        mSoundHelper.stopDragSound();

        if (mRewardHelper.checkNoNetworkLayout()) {
            if (mLifeHelper.isAlive()) {
                mMachineHelper.playGame();
                mRewardHelper.requestLaba();
                getDataCollect().setDataCollect("LABA_GO_BTN_SHOW", true);
            } else {
                mRewardHelper.addLifeClick();
                getDataCollect().setDataCollect("LABA_ADD_LIFE_BTN_SHOW", true);
            }
        }
    }

    @Override
    public void onStartDrag(View v) {
        mSoundHelper.startDragSound();
    }

    @Override
    public void onRewardStart() {
    }

    @Override
    public void onRewardEnd() {
    }
}
