package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The battery level, large, with its bar and whether it is charging. */
public class LSChargeBatteryView extends LinearLayout {
    private final TextView levelView;
    private final TextView stateView;
    private final ProgressBar barView;

    public LSChargeBatteryView(Context context) {
        super(context);
        inflate(context, R.layout.layout_ls_charge_battery, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        levelView = (TextView) findViewById(R.id.lsBatteryLevel);
        stateView = (TextView) findViewById(R.id.lsBatteryState);
        barView = (ProgressBar) findViewById(R.id.lsBatteryBar);
    }

    public void setCharge(boolean charge) {
        stateView.setText(charge ? R.string.ls_state_charging : R.string.ls_state_not_charging);
    }

    public void setBatteryProgress(int progress) {
        levelView.setText(getResources().getString(R.string.ls_percent, progress));
        barView.setProgress(progress);
    }
}
