package com.daltedex.applock.patternlock.widget;

/**
 * What PatternLockContainer reports while a pattern is drawn, created or checked.
 */
public interface ILockListener {
    void onPatternStarted();

    void onPatternCreated(boolean isSuccess);

    void onPatternChecked(boolean isSuccess);

    void onPatternCleared();

    void onDismiss();
}
