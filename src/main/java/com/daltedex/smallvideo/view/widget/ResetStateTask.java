package com.daltedex.smallvideo.view.widget;

/** Closes the header some time after the refresh result was shown. */
class ResetStateTask implements Runnable {

    private final RefreshHeader header;

    ResetStateTask(RefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.collapse();
    }
}
