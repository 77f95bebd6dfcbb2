/*
 * Receives system broadcasts and turns them into SPService starts and, when charge boost is
 * enabled, custom power broadcasts that SPService's screen receiver listens for. Each broadcast
 * first passes an initialization check, prepares EventReporter and then passes a low-priority
 * check, and a failure is recorded as a skip reason. User present starts the service plainly,
 * power connect starts it with STATUS_PLUGGED, and any other action starts it with a status read
 * from the sticky battery broadcast.
 */
package com.daltedex.tark.sp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daltedex.tark.sp.config.ChargeBoostSettings;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SPReceiver extends BroadcastReceiver {
    public static final String TAG = SPReceiver.class.getSimpleName();

    public static final String ACTION_CUSTOM_POWER_CONNECTED = "com.daltedex.tark.sp.action.ACTION_POWER_CONNECTED";
    public static final String ACTION_CUSTOM_POWER_DISCONNECTED = "com.daltedex.tark.sp.ACTION_POWER_DISCONNECTED";
    public static final String ACTION_FINISH_BOOST_ACTIVITY = "com.daltedex.tark.sp.action.ACTION_FINISH_BOOST_ACTIVITY";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Nothing else, not even EventReporter.prepare, runs before initialization.
        if (!InitState.isInitialized()) {
            EventReporter.recordSkip("NOT_INIT_1");
            return;
        }

        EventReporter.getInstance().prepare(context);

        if (!LowPriorityUtil.isAllowed(context)) {
            EventReporter.recordSkip("LOW_PRIORITY_1");
            return;
        }

        switch (action) {
            case Intent.ACTION_USER_PRESENT:
                onUserPresent(context);
                SPService.start(context);
                break;
            case Intent.ACTION_POWER_CONNECTED:
                onPowerConnected(context);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                onPowerDisconnected(context);
                break;
            default:
                onOtherAction(context);
                break;
        }
    }



    /**
     * The service is started with STATUS_PLUGGED even when the switch is off; only the custom
     * broadcast depends on the switch.
     */
    private void onPowerConnected(Context context) {
        SPService.startWithChargeStatus(context, SPService.STATUS_PLUGGED);
        if (ChargeBoostSettings.getInstance().isEnabled()) {
            sendAction(context, ACTION_CUSTOM_POWER_CONNECTED);
        } else {
            EventReporter.recordSkip("SWITCH_OFF_1");
        }
    }

    private void onPowerDisconnected(Context context) {
        if (ChargeBoostSettings.getInstance().isEnabled()) {
            sendAction(context, ACTION_CUSTOM_POWER_DISCONNECTED);
        }
    }

    public static boolean isCharging(Context context) {
        // Passing a null receiver returns the current sticky battery intent without registering
        // anything. Only STATUS_CHARGING counts, so a full or discharging battery, or a missing
        // status defaulting to -1, reads as not charging.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return batteryStatus != null
                && batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    private void onOtherAction(Context context) {
        // Actions not handled above get a status from the live battery state, so the service sees
        // a current value.
        int status = isCharging(context) ? SPService.STATUS_PLUGGED : SPService.STATUS_UNPLUGGED;
        SPService.startWithChargeStatus(context, status);
    }

    private void onUserPresent(Context context) {
        EventReporter.getInstance().onUserPresent(context);
        EventReporter.getInstance().isEnabled(context);
    }

    private void sendAction(Context context, String action) {
        // An implicit broadcast by action only; a failure to send is printed and dropped.
        Intent intent = new Intent(action);
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
