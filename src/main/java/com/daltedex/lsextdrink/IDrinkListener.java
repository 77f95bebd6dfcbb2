/*
 * Callbacks that LsExtDrink sends out for count, show, snooze, reset and time events.
 */
package com.daltedex.lsextdrink;

public interface IDrinkListener {
    void onCountChanged(int total);

    void onShown();

    void onSnoozed();

    void onReset();

    void onTimeChanged();
}
