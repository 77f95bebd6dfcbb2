package com.daltedex.mmclean;

/**
 * Receives the clean screen's phases from MemoryManager: the clean starting, the animation left or
 * shown, the clean finishing, and the result ad's click, close and show.
 */
public interface IMMCleanAnimListener {
    void onCleanStart();

    void onAnimShown();

    void onCleanFinish();

    void onAdClick();

    void onAdClose();

    void onAdShown();
}
