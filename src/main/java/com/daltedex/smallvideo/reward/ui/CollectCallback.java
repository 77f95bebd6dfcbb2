package com.daltedex.smallvideo.reward.ui;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.util.Logger;

/** The coin service's answer to an exchange: the panel takes clicks again and settles. */
class CollectCallback implements App.CoinCallback {

    private final RewardPanel panel;

    CollectCallback(RewardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onExchanged(int coins) {
        Logger.debug(panel.tag, "coins now %d", coins);
        panel.contentView.setOnClickListener(panel);
        panel.getScCoinsSuccess();
    }

    @Override
    public void onFailed(int resultCode) {
        panel.contentView.setOnClickListener(panel);
        panel.handleResult(resultCode);
    }
}
