package com.daltedex.smallvideo.reward.ui;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Shows a message in the panel's tip for 3 s. */
class ShowMessageTask implements Runnable {

    private static final Map<RewardPanel, Runnable> pendingHides = new WeakHashMap<RewardPanel, Runnable>();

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
        panel.tipsContent.removeCallbacks(pendingHides.get(panel));
        final Runnable hide = new HideTipsTask(panel);
        Runnable pending = new Runnable() {
            @Override
            public void run() {
                pendingHides.remove(panel);
                hide.run();
            }
        };
        pendingHides.put(panel, pending);
        panel.tipsContent.postDelayed(pending, 3000);
    }
}
