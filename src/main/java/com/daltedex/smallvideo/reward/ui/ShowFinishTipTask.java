package com.daltedex.smallvideo.reward.ui;

import android.view.View;

/** Counting stopped: the crystal stops turning and hides. */
class ShowFinishTipTask implements Runnable {

    private final RewardPanel panel;

    ShowFinishTipTask(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.crystal.clearAnimation();
        panel.crystal.setVisibility(View.INVISIBLE);
    }
}
