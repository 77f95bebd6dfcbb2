package com.daltedex.smallvideo.view.widget;

/** Once the header has collapsed, it goes back to its idle state for the next pull. */
class HideHeaderTask implements Runnable {

    private final RefreshHeader header;

    HideHeaderTask(RefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.setState(0);
    }
}
