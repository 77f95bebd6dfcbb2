package com.daltedex.jackpot.ui.laba;

/**
 * Told when a WheelView starts rolling and when a roll comes to its end.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
