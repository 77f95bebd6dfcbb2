/*
 * On each broadcast it receives, asks MemoryManager to refresh installed packages, passing true.
 */
package com.daltedex.mmclean;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MMCleanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MemoryManager.getInstance(context).refreshInstalledPackages(true);
    }
}
