package com.daltedex.smallvideo.reward.ui;

import android.view.View;

/** Shows a message in the panel's tip for 3 s. */
class ShowMessageTask implements Runnable {

    private final RewardPanel panel;
    private final String message;

    ShowMessageTask(RewardPanel panel, String message) {
        this.panel = panel;
        this.message = message;
    }

    @Override
    public void run() {
        panel.tipsText.setText(message);
        panel.tipsContent.setVisibility(View.VISIBLE);
        // A newer message restarts the 3 s, so an older message's hide can't cut it short.
        panel.tipsContent.removeCallbacks(panel.messageHide);
        panel.tipsContent.postDelayed(panel.messageHide, 3000);
    }
}
