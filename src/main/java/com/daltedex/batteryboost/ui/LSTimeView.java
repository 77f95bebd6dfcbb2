/*
 * Stacks a clock view and a battery view in the same spot and shows one of them: the battery while
 * charging or while the power-saving setting is on, the clock otherwise. setCharge stores the
 * charging state and schedules refreshRunnable on a handler after cancelling any pending run, so a
 * burst of calls collapses into one refresh that carries the latest value. updateViews passes the
 * state down to both children and fades in the newly chosen one.
 */
package com.daltedex.batteryboost.ui;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daltedex.batteryboost.BatteryBoostConfig;

public class LSTimeView extends FrameLayout {

  private static final String TAG = "LSTimeView";

  private LSChargeTimeView chargeTimeView;
  private LSChargeBatteryView chargeBatteryView;
  private Context context;
  private Handler handler;
  /**
   * Overwritten with false by the setCharge call at the end of init, before any refresh can run.
   */
  private boolean charging = true;

  private Runnable refreshRunnable = new TimeRefreshRunnable(this);

  public LSTimeView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public LSTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LSTimeView(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // Created in the constructor, so posted runnables run on the looper of the thread that builds
    // the view.
    handler = new Handler();

    chargeTimeView = new LSChargeTimeView(this.context);
    chargeBatteryView = new LSChargeBatteryView(this.context);
    chargeTimeView.setVisibility(INVISIBLE);
    chargeBatteryView.setVisibility(INVISIBLE);
    FrameLayout.LayoutParams chargeTimeParams = new FrameLayout.LayoutParams
        (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    FrameLayout.LayoutParams chargeBatteryParams = new FrameLayout.LayoutParams
        (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(chargeTimeView, chargeTimeParams);
    addView(chargeBatteryView, chargeBatteryParams);

    // Posts an immediate refresh so that one child becomes visible once the message queue runs;
    // until then both stay invisible.
    setCharge(false, false);
  }

  public void setCharge(boolean charge) {
    // The public single-argument form always uses the 300 ms delay.
    setCharge(charge, true);
  }

  public void setCharge(boolean charge, boolean delay) {
    this.charging = charge;
    // Cancelling first means that, for example, delayed calls at 0 ms and 100 ms produce a single
    // refresh at about 400 ms using the second value.
    handler.removeCallbacks(refreshRunnable);
    if (! delay) {
      handler.post(refreshRunnable);
    } else {
      handler.postDelayed(refreshRunnable, 300);
    }
  }

  final void updateViews() {
    chargeBatteryView.setCharge(charging);
    chargeTimeView.setCharge(charging);
    boolean isPowerBst = BatteryBoostConfig.getInstance().isPowerSaving();

    if (charging || isPowerBst) {
      // show battery
      if (chargeBatteryView.getVisibility() != VISIBLE) {
        chargeBatteryView.setAlpha(0.4f);
        chargeBatteryView.setVisibility(VISIBLE);
        chargeBatteryView.animate().cancel();
        // Fades from 0.4 to full opacity over 400 ms, after cancelling any fade still running.
        chargeBatteryView.animate().setDuration(400).alpha(1).start();
        chargeTimeView.setVisibility(INVISIBLE);
      }
    } else {
      // show time
      if (chargeTimeView.getVisibility() != VISIBLE) {
        chargeTimeView.setAlpha(0.4f);
        chargeTimeView.animate().cancel();
        chargeTimeView.setVisibility(VISIBLE);
        chargeTimeView.animate().setDuration(400).alpha(1).start();
        chargeBatteryView.setVisibility(INVISIBLE);
      }
    }
  }

  public void setBatteryProgress(int progress) {
    chargeTimeView.setBatteryProgress(progress);
    chargeBatteryView.setBatteryProgress(progress);
  }
}
