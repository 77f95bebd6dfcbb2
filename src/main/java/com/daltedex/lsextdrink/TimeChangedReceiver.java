/*
 * On each minute tick, clock change or time-zone change, pushes the current slot count to
 * listeners whenever a drink is due.
 */
package com.daltedex.lsextdrink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LsExtDrink.getInstance().needsDrink()) {
            LsExtDrink.getInstance().notifyCountChanged();
        }
    }
}
