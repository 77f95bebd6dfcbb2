package com.daltedex.jackpot;

/**
 * Told when a CountDownTextView's countdown reaches zero.
 */
public interface OnTimeUp {
    void onTimeUp();
}
