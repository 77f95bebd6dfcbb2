package com.daltedex.smallvideo.reward.ui;

import android.view.View;

/** Hides the panel's tip. */
class HideTipsTask implements Runnable {

    private final RewardPanel panel;

    HideTipsTask(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.tipsContent.setVisibility(View.INVISIBLE);
    }
}
