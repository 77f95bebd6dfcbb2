package com.daltedex.smartinput5.func;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import abc.apple.emoji.theme.gif.keyboard.R;

/** Builders for the app's notifications, on the app's own channel where the system has channels. */
public class NotificationUtils {
    private static final String CHANNEL_ID = "app";

    public static Notification.Builder getBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }
}
