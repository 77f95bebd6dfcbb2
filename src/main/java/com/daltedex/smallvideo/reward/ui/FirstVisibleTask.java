package com.daltedex.smallvideo.reward.ui;

import com.daltedex.smallvideo.R;

/** The first time a panel is shown it explains itself in its tip. */
class FirstVisibleTask implements Runnable {

    private final RewardPanel panel;

    FirstVisibleTask(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        new ShowMessageTask(panel, panel.getResources().getString(R.string.biu_reward_tips_watch)).run();
    }
}
