package com.daltedex.smartinput5.ai.ui;

/** Shows the strip's pending tip when its delay ends. */
class ShowTipRunnable implements Runnable {
    private final AiExtractView view;

    ShowTipRunnable(AiExtractView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showPendingTip();
    }
}
