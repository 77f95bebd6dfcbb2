package com.daltedex.smallvideo.reward.ui;

import android.content.DialogInterface;

/** When the tips dialog closes, the panel shows its current progress. */
class TipsCallback implements DialogInterface.OnDismissListener {

    private final RewardPanel panel;

    TipsCallback(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        panel.reload();
    }
}
