package com.daltedex.tark.sp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SPService's receiver: power changes start or close the lock page, the screen going off puts it
 * up, the home key keeps it away until the next power connection.
 */
public class ScreenReceiver extends BroadcastReceiver {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    private final SPService service;

    public ScreenReceiver(SPService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SPReceiver.ACTION_CUSTOM_POWER_CONNECTED.equals(action)) {
            SPService.powerConnected = true;
            service.scheduleRetry();
        } else if (SPReceiver.ACTION_CUSTOM_POWER_DISCONNECTED.equals(action)) {
            SPService.powerConnected = false;
            service.handler.removeCallbacks(service.retryTask);
            service.handler.removeCallbacks(service.delayedStartTask);
            context.sendBroadcast(new Intent(SPReceiver.ACTION_FINISH_BOOST_ACTIVITY));
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.handler.post(service.delayedStartTask);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.handler.removeCallbacks(service.delayedStartTask);
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                && REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))) {
            SPActivity.skipLaunch = true;
        }
    }
}
