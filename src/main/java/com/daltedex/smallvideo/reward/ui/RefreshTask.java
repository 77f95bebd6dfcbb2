package com.daltedex.smallvideo.reward.ui;

/** Redraws the crystal and warehouse from what is stored. */
class RefreshTask implements Runnable {

    private final RewardPanel panel;

    RefreshTask(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.reload();
    }
}
