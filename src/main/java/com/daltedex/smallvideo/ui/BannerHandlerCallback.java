package com.daltedex.smallvideo.ui;

import android.os.Handler;
import android.os.Message;

/** Auto-advance of the banner: each message moves it one card on and queues the next move. */
class BannerHandlerCallback implements Handler.Callback {

    private final BannerView view;

    BannerHandlerCallback(BannerView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != view.autoPlayMessage) {
            return false;
        }
        view.recyclerView.smoothScrollToPosition(view.layoutManager.findFirstVisibleItemPosition() + 1);
        view.uiHandler.sendEmptyMessageDelayed(view.autoPlayMessage, view.bannerAutoPlayDuration);
        return true;
    }
}
