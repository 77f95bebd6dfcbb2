package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

/** The clock with the date under it and the battery level. */
public class LSChargeTimeView extends LinearLayout {
    private final TextView batteryView;
    private boolean charging;
    private int progress;

    public LSChargeTimeView(Context context) {
        super(context);
        inflate(context, R.layout.layout_ls_charge_time, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        batteryView = (TextView) findViewById(R.id.lsBatteryText);
        ((TextClock) findViewById(R.id.lsClock)).setFormat24Hour("HH:mm");
    }

    public void setCharge(boolean charge) {
        charging = charge;
        showBattery();
    }

    public void setBatteryProgress(int progress) {
        this.progress = progress;
        showBattery();
    }

    private void showBattery() {
        batteryView.setText(getResources().getString(charging ? R.string.ls_battery_charging : R.string.ls_battery_level, progress));
    }
}
