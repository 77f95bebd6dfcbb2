package com.daltedex.tark.sp.notification.data;

import android.app.Notification;
import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

/** One notification of another app, as the lock screen lists it. */
public class NotificationItem {
    public final String key;
    public final String packageName;
    public final CharSequence title;
    public final CharSequence text;
    public final long postTime;
    public final PendingIntent contentIntent;

    public NotificationItem(StatusBarNotification notification) {
        Notification content = notification.getNotification();
        key = notification.getKey();
        packageName = notification.getPackageName();
        title = content.extras.getCharSequence(Notification.EXTRA_TITLE);
        text = content.extras.getCharSequence(Notification.EXTRA_TEXT);
        postTime = notification.getPostTime();
        contentIntent = content.contentIntent;
    }
}
