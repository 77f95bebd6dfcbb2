/*
 * Hosts the crystal and warehouse views and acts as the reward service's listener, converting
 * timer ticks into crystal steps and filled crystals into warehouse steps. The panel is full when
 * the warehouse reaches grade 5, a reward of 750; it then marks itself stuck so ticking stops.
 * Tapping the content exchanges the warehouse grade for coins, and a success or forced result
 * resets the counters and, when stuck, restarts counting. Calls from the timer thread only post
 * tasks to the view queue.
 */
package com.daltedex.smallvideo.reward.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.reward.Incremental;
import com.daltedex.smallvideo.reward.RewardListener;
import com.daltedex.smallvideo.reward.RewardService;
import com.daltedex.smallvideo.reward.RewardServiceImpl;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.NetworkUtil;
import com.daltedex.smallvideo.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardPanel extends LinearLayout implements View.OnClickListener, RewardListener {
    private static final int REACH_TO_TOP_CODE = 4202;
    private static final int TOO_FAST_CODE = 4212;
    private static final String FIRST_VISIBLE_KEY = "VIDEO_REWARD_FIRST_VISIBLE_TO_USER";
    private static final String DATE_KEY = "reward_01234567890_date";
    String tag = getClass().getSimpleName();
    WarehouseImage warehouse;
    CrystalImage crystal;
    FrameLayout contentView;
    LinearLayout tipsContent;
    TextView tipsText;
    /** The hide that ShowMessageTask posts, one per panel. */
    final Runnable messageHide = new HideTipsTask(this);
    private String source;
    private LinearLayout warehouseHolder;
    private LinearLayout crystalHolder;
    /**
     * True while ticking has stopped because the panel is full or reached the top; resetReward
     * restarts counting only when it is set.
     */
    private boolean stuck;
    private RewardService rewardController;
    /**
     * Cached from the warehouse and decides whether a full crystal may wrap; kept in step by
     * tryIncrement and resetReward.
     */
    private boolean warehouseFull;

    public RewardPanel(Context context, String source) {
        this(context, null, source);
    }

    public RewardPanel(Context context, @Nullable AttributeSet attrs, String source) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.biu_reward_panel, null);
        addView(view);
        this.source = source;

        warehouse = new WarehouseImage(getContext());
        warehouseHolder = (LinearLayout) findViewById(R.id.warehouse_holder);
        warehouseHolder.addView(warehouse);

        crystal = new CrystalImage(getContext());
        crystal.setVisibility(INVISIBLE);
        crystalHolder = (LinearLayout) findViewById(R.id.crystal_holder);
        crystalHolder.addView(crystal);

        tipsContent = (LinearLayout) findViewById(R.id.reward_panel_tips_content);
        tipsContent.setOnClickListener(this);
        contentView = (FrameLayout) findViewById(R.id.reward_panel_content);
        contentView.setOnClickListener(this);

        tipsText = (TextView) findViewById(R.id.reward_panel_tips_txt);

        warehouseFull = warehouse.getGrade() >= 5;
        // Evaluated after the views exist, because isFull reads the warehouse grade.
        stuck = isFull() || isReachedTop();
        Logger.debug(tag, "init RewardPanel warehouse grade=" + warehouse.getGrade() + " ,crystal grade=" + crystal.getGrade() + " stuck=" + stuck);
        rewardController = RewardServiceImpl.getInstance();
        rewardController.onStop();
        rewardController.setListener(this);
        // The stored flag is cleared right after posting, so FirstVisibleTask is posted only on
        // the first panel ever built.
        if (PreferenceHelper.getInstance().getBoolean(FIRST_VISIBLE_KEY, true)) {
            post(new FirstVisibleTask(this));
            PreferenceHelper.getInstance().putBoolean(FIRST_VISIBLE_KEY, false);
        }
    }

    public void showMessage(String message) {
        post(new ShowMessageTask(this, message));
    }

    private void setTipsVisible(boolean visible) {
        if (tipsContent != null) {
            if (visible) {
                tipsContent.setVisibility(VISIBLE);
                // Each show schedules its own hide after three seconds, so a second show within
                // that window can be cut short by the first one's hide.
                tipsContent.postDelayed(new HideTipsTask(this), 3000);
            } else {
                tipsContent.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reward_panel_content) {
            onContentClick();
        }
        if (id == R.id.reward_panel_tips_content) {
            setTipsVisible(false);
        }
    }

    private boolean isBiuApp() {
        return getContext().getPackageName().equals("com.daltedex.biusdk");
    }

    private void collectCoins(String color, int count) {
        Logger.debug(tag, "调用SwiftCall将Warehouse转换成了积分,类型：" + color + " ,个数:" + count);
        // Inside the com.daltedex.biusdk package the network and coin exchange are skipped and the
        // reward resets at once.
        if (isBiuApp()) {
            getScCoinsSuccess();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(App.getContext())) {
            Toast.makeText(getContext(), getContext().getString(R.string.biu_net_error), Toast.LENGTH_LONG).show();
            return;
        }
        if (count <= 0) {
            return;
        }
        // Content clicks are detached before the exchange starts so a second tap cannot send
        // another request.
        contentView.setOnClickListener(null);
        if (App.getCoinHandler() != null) {
            App.getCoinHandler().exchangeCoins(count,color, new CollectCallback(this));
        }
    }

    private void onContentClick() {
        int grade = warehouse.getGrade();
        App.getStatRecorder().recordCollectClick(grade,source);
        // An empty warehouse opens a tips dialog; otherwise its grade is sent as the coin count
        // with the colour "blue".
        if (grade == 0) {
            new TipsDialog(getContext(), new TipsCallback(this));
        } else {
            collectCoins("blue", grade);
        }
    }

    final void getScCoinsSuccess() {
        resetReward(false);
    }

    /**
     * Receives the coin exchange's failure code: 4202 marks the top as reached, 4212 is ignored,
     * any other code shows the network error toast.
     */
    void handleResult(int result_code) {
        if (result_code == REACH_TO_TOP_CODE) {
            Logger.debug(tag, "reach to top...");
            PreferenceHelper.getInstance().putBoolean("REWARD_REACH_TO_TOP", true);
            Toast.makeText(getContext(), getContext().getString(R.string.biu_reward_reach_to_top), Toast.LENGTH_LONG).show();
            // The forced reset clears the crystal as well, and onLogout then stops the service's
            // counting.
            resetReward(true);
            rewardController.onLogout();
        } else if (result_code == TOO_FAST_CODE) {
            Logger.debug(tag, "click too fast!");
            return;
        } else {
            Logger.debug(tag, "getScCoinsFail -- > result_code = [%s]", result_code);
            Toast.makeText(getContext(), getContext().getString(R.string.biu_net_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The warehouse always resets; the crystal keeps its progress unless forced or already at 150.
     */
    private void resetReward(boolean force) {
        warehouse.reset();
        warehouseFull = false;
        if (force || crystal.isFull()) {
            crystal.reset();
        }
        // By this point getReward is 0, so startCounting no longer sees 750 and can schedule the
        // timer again.
        if (stuck) {
            rewardController.startCounting();
            stuck = false;
        }
    }

    /**
     * Called by the service once per tick; returning false ends the tick chain.
     */
    @Override
    public boolean tryIncrement() {
        boolean rewardOn = false;
        if (isReachedTop() || isFull()) {
            rewardController.resetCounting();
            stuck = true;
            return rewardOn;
        } else {
            // A full crystal may wrap only while the warehouse has room: with a crystal at 150 and
            // a warehouse at 4 the crystal goes to 1 and returns FULL, the warehouse reaches 5 and
            // the panel becomes full.
            Incremental.IncrementalResult result = crystal.increment(!warehouseFull);
            if (result == Incremental.IncrementalResult.FULL) {
                warehouse.increment(false);
                warehouseFull = warehouse.isFull();
                // On reaching 750 the daily tip shows at most once per day, and the stuck flag and
                // false return stop the timer.
                if (isFull()) {
                    if (shouldShowDailyTip()) {
                        showMessage(getResources().getString(R.string.biu_reward_tips_full_click));
                    }
                    stuck = true;
                    showFinishTip();
                    showRewardFull();
                    App.getStatRecorder().recordRewardFull();
                    return rewardOn;
                }
            }
            rewardOn = true;
            return rewardOn;
        }
    }

    /**
     * Returns true only when the stored date differs from today, and stores today, so later calls
     * on the same day return false.
     */
    private boolean shouldShowDailyTip() {
        boolean shouldShow = false;
        String todayStr = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        String recordStr = PreferenceHelper.getInstance().getString(DATE_KEY, "1000/01/01");
        if (!todayStr.equals(recordStr)) {
            shouldShow = true;
            PreferenceHelper.getInstance().putString(DATE_KEY, todayStr);
        }
        return shouldShow;
    }

    private void showRewardFull() {
        post(new RefreshTask(this));
    }

    /**
     * Each warehouse step is worth 150, so the cap of 5 gives the 750 checked by isFull and by the
     * service's startCounting.
     */
    @Override
    public long getReward() {
        return warehouse.getGrade() * 150;
    }

    @Override
    public void reload() {
        crystal.reload();
        warehouse.reload();
    }

    @Override
    public boolean isFull() {
        return getReward() >= 750L;
    }

    @Override
    public boolean isReachedTop() {
        return PreferenceHelper.getInstance().getBoolean("REWARD_REACH_TO_TOP", false);
    }

    /**
     * Posted because the service calls this while holding its lock, possibly from its Timer
     * thread.
     */
    @Override
    public void playAnimation() {
        post(new PlayAnimationTask(this));
    }

    @Override
    public void showFinishTip() {
        post(new ShowFinishTipTask(this));
    }
}
