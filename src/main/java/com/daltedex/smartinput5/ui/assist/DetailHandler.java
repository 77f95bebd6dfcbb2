package com.daltedex.smartinput5.ui.assist;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The card screen's handler: runs its delayed guide-text work and hands result messages to it.
 * Cards come as MSG_CARDS (the code the AI panel uses for cards), an opening as MSG_OPENING; both
 * carry a CardItem list in obj and the opening texts in their data.
 */
class DetailHandler extends Handler {
    static final int MSG_CARDS = 21332;
    static final int MSG_OPENING = MSG_CARDS + 1;

    private final AssistDetailActivity activity;

    DetailHandler(AssistDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CARDS:
                activity.handleCardsMessage(msg);
                break;
            case MSG_OPENING:
                activity.handleOpeningMessage(msg);
                break;
            default:
                break;
        }
    }
}
