package com.daltedex.smallvideo.ui;

/**
 * Once the loading card is laid out, its left edge is where the first video card goes: the
 * banner scrolls the loaded cards to it.
 */
class LoadingLayoutRunnable implements Runnable {

    private final BannerView view;

    LoadingLayoutRunnable(BannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.leftOffset = view.loadingViewMain.getLeft();
    }
}
