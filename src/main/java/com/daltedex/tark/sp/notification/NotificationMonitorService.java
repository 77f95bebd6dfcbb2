package com.daltedex.tark.sp.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.daltedex.tark.sp.notification.data.NotificationItem;

/** Hands the clearable notifications of other apps to NotificationCenter once access is granted. */
public class NotificationMonitorService extends NotificationListenerService {
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        NotificationCenter.getInstance(this).setService(this);
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification notification : active) {
                onNotificationPosted(notification);
            }
        }
    }

    @Override
    public void onListenerDisconnected() {
        NotificationCenter.getInstance(this).setService(null);
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        if (notification.isClearable() && !getPackageName().equals(notification.getPackageName())) {
            NotificationCenter.getInstance(this).onPosted(new NotificationItem(notification));
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        NotificationCenter.getInstance(this).onRemoved(notification.getKey());
    }
}
