package com.eldedor.android.mediation.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the clicks and dismissals of ad notifications.
 */
public class AdNotificationReceiver extends BroadcastReceiver {
    static final String ACTION_CLICK = "com.eldedor.android.mediation.AD_NOTIFICATION_CLICK";
    static final String ACTION_CANCEL = "com.eldedor.android.mediation.AD_NOTIFICATION_CANCEL";
    static final String EXTRA_ID = "EXTRA_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(EXTRA_ID, -1);
        if (ACTION_CLICK.equals(intent.getAction())) {
            AdManager.getInstance().onAdNotificationClicked(id);
        } else if (ACTION_CANCEL.equals(intent.getAction())) {
            AdManager.getInstance().onAdNotificationCancelled(id);
        }
    }
}
