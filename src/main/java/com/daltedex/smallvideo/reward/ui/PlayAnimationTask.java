package com.daltedex.smallvideo.reward.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.daltedex.smallvideo.R;

/** Counting runs: the crystal shows and turns. */
class PlayAnimationTask implements Runnable {

    private final RewardPanel panel;

    PlayAnimationTask(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.crystal.setVisibility(View.VISIBLE);
        panel.crystal.startAnimation(AnimationUtils.loadAnimation(panel.getContext(), R.anim.biu_load_waiting));
    }
}
